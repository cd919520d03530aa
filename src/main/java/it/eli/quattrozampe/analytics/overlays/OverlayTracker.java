package it.eli.quattrozampe.analytics.overlays;

public class OverlayTracker {
    public void setOwnTrackingEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }
}
