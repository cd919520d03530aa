package it.eli.quattrozampe.foliomodel;

public class MultiStateOverlay extends Overlay {
    public static class State {
    }
}
