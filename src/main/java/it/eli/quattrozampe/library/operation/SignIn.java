package it.eli.quattrozampe.library.operation;

public class SignIn extends Operation<Void> {
    public SignIn() {
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        throw new UnsupportedOperationException();
    }
}
