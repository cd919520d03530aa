package it.eli.quattrozampe.folioview.controller;

public class HudViewController {
    public void startHudTimer() {
        throw new UnsupportedOperationException();
    }

    public void hideHud() {
        throw new UnsupportedOperationException();
    }

    public boolean hudIsVisible() {
        throw new UnsupportedOperationException();
    }

    public void showHud() {
        throw new UnsupportedOperationException();
    }
}
