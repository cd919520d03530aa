/*
 * Wraps one platform GestureDetector and sends it touch events. The taps and double taps it
 * recognizes go to the injected FolioViewGestureListener. As a singleton, it gives every caller
 * the same detector, so all callers share its gesture state.
 */
package it.eli.quattrozampe.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns the reader's unhandled touches into gestures for FolioViewGestureListener.
 */
@Singleton
public class FolioViewGestureDetector {
    private final GestureDetector _detector;

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        // The listener gets single taps, double taps and the other gesture callbacks. The
        // SimpleOnGestureListener defaults leave the ones it does not override unhandled.
        _detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return _detector.onTouchEvent(event);
    }
}
