package it.eli.quattrozampe.foliomodel;

public class WebviewOverlay extends Overlay {
}
