package it.eli.quattrozampe.library.operation;

public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
    }

    public FolioParse() {
        super(false);
    }

    @Override
    protected void doWork() throws Throwable {
        throw new UnsupportedOperationException();
    }

    public String getFolioId() {
        throw new UnsupportedOperationException();
    }
}
