package it.eli.quattrozampe.foliomodel;

public class VideoOverlay extends Overlay {
}
