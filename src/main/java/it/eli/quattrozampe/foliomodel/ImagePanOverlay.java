package it.eli.quattrozampe.foliomodel;

public class ImagePanOverlay extends Overlay {
}
