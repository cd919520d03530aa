/*
 * Holds a link target, its confirm and in-app flags, and its up and down images.
 */
package it.eli.quattrozampe.foliomodel;

import android.net.Uri;

public class HyperlinkOverlay extends Overlay {
    public Uri uri;
    public boolean requestNavigationConfirmation;
    public boolean openInApplication;
    public Uri upStateAssetUri;
    public Uri downStateAssetUri;
}
