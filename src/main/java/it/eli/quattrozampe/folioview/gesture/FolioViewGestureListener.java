/*
 * Decides what a confirmed single tap or a double tap on the reader does. It works from a root
 * given by setRoot and a fallback given by setUnhandledOnDoubleTapListener. Either may be left
 * unset, and a null one counts as not handling the tap.
 */
package it.eli.quattrozampe.folioview.gesture;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;

import it.eli.quattrozampe.folioview.view.FolioDrawerLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Taps on the reader that its views left unhandled: a tap closes an open table of contents,
 * otherwise taps go to the unhandled-tap listener.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private FolioDrawerLayout _root;
    private GestureDetector.OnDoubleTapListener _unhandledListener;

    @Inject
    public FolioViewGestureListener() {
    }

    public void setRoot(FolioDrawerLayout root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Gravity.LEFT is the side where FolioDrawerLayout places its drawer. Closing the drawer
        // consumes the tap, so the tap never reaches the fallback listener as well.
        if (_root != null && _root.isDrawerOpen(Gravity.LEFT)) {
            _root.closeDrawer(Gravity.LEFT);
            return true;
        }
        // With no fallback listener this returns false, and the detector sees the tap as
        // unhandled.
        return _unhandledListener != null && _unhandledListener.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return _unhandledListener != null && _unhandledListener.onDoubleTap(event);
    }
}
