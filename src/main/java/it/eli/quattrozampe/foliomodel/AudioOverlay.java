package it.eli.quattrozampe.foliomodel;

public class AudioOverlay extends Overlay {
}
