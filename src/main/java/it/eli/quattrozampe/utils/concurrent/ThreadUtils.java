/*
 * Moves work onto Android's main thread and names worker threads. A single handler on the main
 * looper receives all posts. runOnUiThread, and postOnUiThread when asked, run the work inline if
 * the caller is already on the main thread. cancelOnUiThread removes a pending post by the same
 * Runnable instance.
 */
package it.eli.quattrozampe.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
    /**
     * The handler is bound to the main looper at construction, so it posts to the UI thread
     * whichever thread creates the singleton.
     */
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Threads are named "name-1", "name-2", ... so they can be told apart in a thread dump.
     */
    public static ThreadFactory getNamedThreadFactory(final String name) {
        return new ThreadFactory() {
            // Each factory has its own counter, so each name numbers its threads from 1. The
            // atomic increment keeps numbers distinct when threads are created concurrently.
            private final AtomicInteger _count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, name + "-" + _count.incrementAndGet());
            }
        };
    }

    public boolean isMainThread() {
        // Compares loopers; a thread with no looper has null and is not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once on the UI thread, otherwise posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // Inline, the runnable has finished by the time this method returns, which a posted
            // one would not have.
            runnable.run();
        } else {
            _uiHandler.post(runnable);
        }
    }

    /**
     * Posts to the UI thread after delayMillis. With runNowIfOnUiThread, a call made on the UI
     * thread runs at once instead.
     */
    public void postOnUiThread(Runnable runnable, long delayMillis, boolean runNowIfOnUiThread) {
        if (runNowIfOnUiThread && isMainThread()) {
            runnable.run();
        } else {
            // Without the flag, even a call from the UI thread waits for the delay and at least
            // one turn of the queue.
            _uiHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Drops a runnable posted to the UI thread that has not run yet.
     */
    public void cancelOnUiThread(Runnable runnable) {
        // Matches by identity, so the same Runnable object that was posted must be passed; every
        // pending post of it is removed.
        _uiHandler.removeCallbacks(runnable);
    }
}
