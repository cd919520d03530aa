package it.eli.quattrozampe.library.operation;

public class LibraryUpdate extends Operation<Void> {
    public LibraryUpdate() {
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        throw new UnsupportedOperationException();
    }
}
