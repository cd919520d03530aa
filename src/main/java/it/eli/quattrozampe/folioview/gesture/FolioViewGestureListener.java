package it.eli.quattrozampe.folioview.gesture;

import android.view.GestureDetector;

import it.eli.quattrozampe.folioview.view.FolioDrawerLayout;

import javax.inject.Inject;

public class FolioViewGestureListener {
    @Inject
    public FolioViewGestureListener() {
    }

    public void setRoot(FolioDrawerLayout root) {
        throw new UnsupportedOperationException();
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        throw new UnsupportedOperationException();
    }
}
