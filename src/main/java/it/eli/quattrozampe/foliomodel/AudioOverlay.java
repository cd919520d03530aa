/*
 * Holds an audio overlay's media URI and whether playback starts automatically.
 */
package it.eli.quattrozampe.foliomodel;

import android.net.Uri;

public class AudioOverlay extends Overlay {
    public Uri uri;
    public boolean autoStart;
}
