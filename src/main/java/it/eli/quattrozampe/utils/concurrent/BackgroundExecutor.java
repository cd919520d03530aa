/*
 * Hands runnables to one shared fixed pool of four named threads; work beyond four waits in the
 * pool's queue until a thread is free.
 */
package it.eli.quattrozampe.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread on a small shared pool.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    /**
     * Threads are named "BackgroundExecutor-1" to "-4". Fixtures.reset reads this field by
     * reflection, so its name and pool type matter.
     */
    private final ExecutorService _pool = Executors.newFixedThreadPool(4, ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));

    @Inject
    public BackgroundExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        _pool.execute(runnable);
    }
}
