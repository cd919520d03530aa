package it.eli.quattrozampe.folioview.controller;

import android.view.View;

public class FolioViewController {
    public View getView() {
        throw new UnsupportedOperationException();
    }

    public void onDestroy() {
        throw new UnsupportedOperationException();
    }
}
