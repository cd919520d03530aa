/*
 * Pairs a fixed overlay with a changeable playback position, which starts at 0 until setPosition
 * is called.
 */
package it.eli.quattrozampe.folioview.model;

import it.eli.quattrozampe.foliomodel.VideoOverlay;

/**
 * A video overlay of the folio being read, with where its playback stopped, so that a view built
 * again for it goes on from there.
 */
public class VideoOverlayViewModel {
    private final VideoOverlay _overlay;
    /**
     * Volatile, so a position set on one thread is seen by a reader on another. The value is
     * stored exactly as given.
     */
    private volatile int _position;

    public VideoOverlayViewModel(VideoOverlay overlay) {
        _overlay = overlay;
    }

    public VideoOverlay getOverlay() {
        return _overlay;
    }

    public int getPosition() {
        return _position;
    }

    public void setPosition(int position) {
        _position = position;
    }
}
