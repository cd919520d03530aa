/*
 * Base of every background operation, driving one state machine: CREATED, then RUNNING, then
 * PAUSED or a final COMPLETED, FAILED or CANCELLED. start or resume moves it to RUNNING, claims
 * the owner and hands the work to the executor. When doWork returns, the operation completes
 * unless it was paused without being cancelled. Completion sets the final state, releases the
 * owner, then dispatches the work-done signal followed by the removed signal. Every state change
 * is stored at once for an operation that is Persistable.
 */
package it.eli.quattrozampe.library.operation;

import com.j256.ormlite.field.DatabaseField;

import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.ViewerExceptionCode;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.exceptions.OperationException;
import it.eli.quattrozampe.model.ContentImpl;
import it.eli.quattrozampe.persistence.Persistable;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ModificationKey;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.UUID;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A unit of work run on an executor. A state-changing operation becomes its owner's current
 * state-changing operation while it runs, and its key may change the owner. The id and state of
 * a persisted operation are stored on every change of state.
 */
public abstract class Operation<T> {
    @DatabaseField(id = true)
    private String _id = UUID.randomUUID().toString();
    @DatabaseField
    private volatile OperationState _state = OperationState.CREATED;

    /**
     * Created per instance; holdsKey compares keys by identity, so only this exact object matches.
     */
    protected final ModificationKey _key = new ModificationKey();

    // Runs a restored operation that is resumed before anything started it.
    @Inject BackgroundExecutor _backgroundExecutor;

    private final boolean _isStateChanging;
    /**
     * Dispatched on completion before the owner's removal signal, which is what BaseFolioDownload
     * waits on for its sections.
     */
    private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private Object _owner;
    private Executor _executor;
    /**
     * Set by both start and resume, so an operation that was resumed can no longer be started.
     */
    private boolean _started;
    private volatile boolean _cancelled;
    private volatile Throwable _throwable;

    protected Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
    }

    protected abstract void doWork() throws Throwable;

    public String getId() {
        return _id;
    }

    public OperationState getState() {
        return _state;
    }

    public Signal<Operation<T>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    /**
     * Dispatched after the work-done signal, once the operation has let go of its owner.
     */
    public Signal<Operation<T>> getRemovedSignal() {
        return _removedSignal;
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    public boolean holdsKey(ModificationKey key) {
        return key == _key;
    }

    protected void setOwner(Object owner) {
        _owner = owner;
        // An owner set while running is claimed at once; otherwise run claims it.
        if (_state == OperationState.RUNNING) {
            claimOwner();
        }
    }

    /**
     * Called after the operation is built, and after a persisted one is restored.
     */
    public void postConstruct() {
    }

    public void start(Executor executor) throws DoubleStartException {
        synchronized (this) {
            // A second start throws, even after the operation has ended.
            if (_started) {
                throw new DoubleStartException();
            }
            _started = true;
            _executor = executor;
        }
        run();
    }

    public void pause() {
        synchronized (this) {
            // Pausing only changes the state. doWork keeps running until it checks the state
            // itself, and its result is then discarded.
            if (_state == OperationState.CREATED || _state == OperationState.RUNNING) {
                setState(OperationState.PAUSED);
            }
        }
    }

    /**
     * Runs the work again from its start.
     */
    public void resume() {
        synchronized (this) {
            // Only a paused operation resumes. doWork then runs again from the beginning on the
            // same executor.
            if (_state != OperationState.PAUSED) {
                return;
            }
            _started = true;
            if (_executor == null) {
                _executor = _backgroundExecutor;
            }
        }
        run();
    }

    /**
     * Ends the operation as cancelled: at once when it is not running, otherwise when its work
     * returns.
     */
    public void cancel() {
        boolean completeNow;
        synchronized (this) {
            // A finished operation ignores cancel, so a second cancel does nothing.
            if (isDone()) {
                return;
            }
            _cancelled = true;
            // A CREATED or PAUSED operation ends as CANCELLED right away. A running one ends when
            // doWork returns and the runnable completes it.
            completeNow = _state != OperationState.RUNNING;
        }
        if (completeNow) {
            complete(false);
        }
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public boolean isActive() {
        return _state == OperationState.RUNNING;
    }

    /**
     * A failure is terminal unless its exception is a temporary ViewerException.
     */
    public boolean isFailureTerminal() {
        // A null throwable also counts as terminal, because instanceof is false for null.
        return !(_throwable instanceof ViewerException && ((ViewerException) _throwable).temporary);
    }

    protected void triggerCompletion(boolean success) throws OperationException {
        synchronized (this) {
            // A second completion throws DOUBLE_COMPLETION, which complete() only logs.
            if (isDone()) {
                throw new OperationException(ViewerExceptionCode.DOUBLE_COMPLETION, "Operation " + _id + " completed twice");
            }
            // A cancel outranks the work's result: a cancelled operation ends CANCELLED even if
            // doWork succeeded.
            setState(_cancelled ? OperationState.CANCELLED : (success ? OperationState.COMPLETED : OperationState.FAILED));
        }
        // The owner is released before the signals fire, so their handlers already see the owner
        // free.
        releaseOwner();
        _workDoneSignal.dispatch(this);
        _removedSignal.dispatch(this);
    }

    private void run() {
        setState(OperationState.RUNNING);
        claimOwner();
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                try {
                    // An operation cancelled before its work began skips doWork and completes as
                    // CANCELLED.
                    if (!_cancelled) {
                        doWork();
                    }
                } catch (Throwable t) {
                    failure = t;
                }
                synchronized (Operation.this) {
                    // Paused and not cancelled: the operation stays PAUSED with no throwable and
                    // no signals, ready for resume.
                    if (_state == OperationState.PAUSED && !_cancelled) {
                        return;
                    }
                }
                // Set before completion so that work-done handlers can read it.
                _throwable = failure;
                complete(failure == null);
            }
        });
    }

    private void complete(boolean success) {
        try {
            triggerCompletion(success);
        } catch (OperationException e) {
            DpsLog.e(DpsLogCategory.DOWNLOAD, e);
        }
    }

    private boolean isDone() {
        return _state == OperationState.COMPLETED || _state == OperationState.FAILED || _state == OperationState.CANCELLED;
    }

    private void setState(OperationState state) {
        _state = state;
        // This includes final states, so the row holds the final state before BaseFolioDownload
        // removes it.
        if (this instanceof Persistable) {
            try {
                ((Persistable) this).persist();
            } catch (SQLException e) {
                DpsLog.e(DpsLogCategory.DATABASE, e, "Could not store %s", this);
            }
        }
    }

    private void claimOwner() {
        if (!_isStateChanging) {
            return;
        }
        // Owners of any other type are never claimed.
        if (_owner instanceof ContentImpl) {
            ((ContentImpl) _owner).setCurrentStateChangingOperation(this);
        } else if (_owner instanceof LibraryModel) {
            ((LibraryModel) _owner).setCurrentStateChangingOperation(this);
        }
    }

    private void releaseOwner() {
        if (!_isStateChanging) {
            return;
        }
        // The owner is cleared only if it still points at this operation, so an operation that
        // took the owner over later keeps it.
        if (_owner instanceof ContentImpl && ((ContentImpl) _owner).getCurrentStateChangingOperation() == this) {
            ((ContentImpl) _owner).setCurrentStateChangingOperation(null);
        } else if (_owner instanceof LibraryModel && ((LibraryModel) _owner).getCurrentStateChangingOperation() == this) {
            ((LibraryModel) _owner).setCurrentStateChangingOperation(null);
        }
    }

    @Override
    public String toString() {
        // Used in log messages.
        return getClass().getSimpleName() + " " + _id;
    }

    public static class DoubleStartException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
