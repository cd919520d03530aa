/*
 * Checks the start contract of Operation with an executor that only queues what it is given, so
 * each test decides when the work runs by calling a queued runnable itself. Work is a minimal
 * subclass whose doWork either throws the exception it was built with or returns normally.
 */
package it.eli.quattrozampe.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.eli.quattrozampe.signal.Signal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class OperationTest {
    /**
     * Filled by _executor and never run by it, so a test can check the operation before its work
     * runs and again after.
     */
    private final List<Runnable> _queued = new ArrayList<Runnable>();
    private final Executor _executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            _queued.add(runnable);
        }
    };

    @Test
    public void startingTwiceIsRefused() throws Exception {
        Operation<Void> operation = new Work(null);
        operation.start(_executor);
        try {
            operation.start(_executor);
            fail("started twice");
        } catch (Operation.DoubleStartException expected) {
        }
        // Exactly one queued runnable proves the refused second start did not queue the work
        // again.
        assertEquals(1, _queued.size());
    }

    @Test
    public void aFailureEndsTheOperationWithItsThrowable() throws Exception {
        final IOException failure = new IOException("disk");
        final List<Operation<Void>> done = new ArrayList<Operation<Void>>();
        Operation<Void> operation = new Work(failure);
        operation.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> data) {
                done.add(data);
            }
        });
        operation.start(_executor);
        // The operation counts as active once started, even though its work has not run yet.
        assertTrue(operation.isActive());

        // Running the runnable on the test thread executes doWork, which throws the IOException.
        // The checks below rely on state, throwable and signal all being settled within this call.
        _queued.get(0).run();

        assertEquals(OperationState.FAILED, operation.getState());
        assertSame(failure, operation.getThrowable());
        assertTrue(operation.isFailureTerminal());
        // The work-done signal fires once, passing the operation, even though the work failed.
        assertEquals(1, done.size());
    }

    private static class Work extends Operation<Void> {
        private final Exception _failure;

        Work(Exception failure) {
            super(false);
            _failure = failure;
        }

        @Override
        protected void doWork() throws Throwable {
            // A null failure, as in the double-start test, makes the work end normally.
            if (_failure != null) {
                throw _failure;
            }
        }
    }
}
