package it.eli.quattrozampe.foliomodel;

public class ImageSequenceOverlay extends Overlay {
}
