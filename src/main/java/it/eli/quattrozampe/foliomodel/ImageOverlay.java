/*
 * Holds an image's asset and PDF thumbnail for each orientation.
 */
package it.eli.quattrozampe.foliomodel;

public class ImageOverlay extends Overlay {
    public Asset portraitAsset;
    public Asset portraitPdfThumbnail;
    public Asset landscapeAsset;
    public Asset landscapePdfThumbnail;
}
