/*
 * Holds one image asset; FolioXmlReader always makes it a raster asset.
 */
package it.eli.quattrozampe.foliomodel;

/**
 * Pans an image larger than its bounds.
 */
public class ImagePanOverlay extends Overlay {
    public Asset image;
}
