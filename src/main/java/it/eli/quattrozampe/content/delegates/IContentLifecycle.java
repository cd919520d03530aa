/*
 * Sets how readiness is read and watched: callers poll getReadyState, or register handlers that
 * receive the content whenever its ready state changes.
 */
package it.eli.quattrozampe.content.delegates;

import it.eli.quattrozampe.content.IContent;
import it.eli.quattrozampe.signal.Signal;

public interface IContentLifecycle {
    /**
     * Where the content stands relative to what the reader sees.
     */
    enum LifecycleState {
        /**
         * Ordered from least to most visible, so the declaration order also ranks them.
         */
        EXITED, FAR, NEAR, IN_VIEW
    }

    /**
     * Declared in increasing readiness: ContentReadyHandler compares ordinals. PARTIALLY_READY has
     * something to show (a thumbnail, a page that is loading), READY all of it.
     */
    enum ReadyState {
        NOT_READY, PARTIALLY_READY, READY
    }

    ReadyState getReadyState();

    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
