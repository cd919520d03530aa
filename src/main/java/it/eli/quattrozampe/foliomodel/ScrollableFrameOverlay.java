package it.eli.quattrozampe.foliomodel;

public class ScrollableFrameOverlay extends Overlay {
}
