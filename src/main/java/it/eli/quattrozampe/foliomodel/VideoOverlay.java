/*
 * Holds a video's URI and whether it begins playing automatically.
 */
package it.eli.quattrozampe.foliomodel;

import android.net.Uri;

public class VideoOverlay extends Overlay {
    public Uri uri;
    public boolean autoStart;
}
