/*
 * Holds a raster file's URI and its size; FolioXmlReader leaves the size null.
 */
package it.eli.quattrozampe.foliomodel;

import android.net.Uri;

public class RasterAsset extends Asset {
    public Dimension size;

    public RasterAsset(Uri uri, Dimension size) {
        this.uri = uri;
        this.size = size;
    }
}
