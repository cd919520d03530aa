/*
 * Holds the URI a web overlay loads, either remote or an article file.
 */
package it.eli.quattrozampe.foliomodel;

import android.net.Uri;

public class WebviewOverlay extends Overlay {
    public Uri uri;
}
