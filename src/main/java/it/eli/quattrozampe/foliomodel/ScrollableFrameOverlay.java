/*
 * Holds the one content asset that the frame view decodes and scrolls.
 */
package it.eli.quattrozampe.foliomodel;

/**
 * Scrolls its content, an image taller than its bounds.
 */
public class ScrollableFrameOverlay extends Overlay {
    public Asset content;
}
