package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.library.operation.exceptions.OperationException;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.ModificationKey;

import java.util.concurrent.Executor;

/**
 * A unit of work run on an executor. A state-changing operation becomes its owner's current
 * state-changing operation while it runs.
 */
public abstract class Operation<T> {
    protected ModificationKey _key;

    protected Operation(boolean isStateChanging) {
        throw new UnsupportedOperationException();
    }

    protected abstract void doWork() throws Throwable;

    public String getId() {
        throw new UnsupportedOperationException();
    }

    public OperationState getState() {
        throw new UnsupportedOperationException();
    }

    public Signal<Operation<T>> getWorkDoneSignal() {
        throw new UnsupportedOperationException();
    }

    public Signal<Operation<T>> getRemovedSignal() {
        throw new UnsupportedOperationException();
    }

    public Throwable getThrowable() {
        throw new UnsupportedOperationException();
    }

    protected void setOwner(Object owner) {
        throw new UnsupportedOperationException();
    }

    public void postConstruct() {
        throw new UnsupportedOperationException();
    }

    public void start(Executor executor) throws DoubleStartException {
        throw new UnsupportedOperationException();
    }

    public void resume() {
        throw new UnsupportedOperationException();
    }

    public void cancel() {
        throw new UnsupportedOperationException();
    }

    protected void triggerCompletion(boolean success) throws OperationException {
        throw new UnsupportedOperationException();
    }

    public boolean isFailureTerminal() {
        throw new UnsupportedOperationException();
    }

    public boolean isActive() {
        throw new UnsupportedOperationException();
    }

    public static class DoubleStartException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
