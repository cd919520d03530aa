package it.eli.quattrozampe.library.operation;

public class SignOut extends Operation<Void> {
    public SignOut() {
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        throw new UnsupportedOperationException();
    }
}
