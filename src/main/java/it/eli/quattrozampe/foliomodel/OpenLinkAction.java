/*
 * Holds an immutable link action: the target URI, whether to ask before navigating, and whether to
 * open inside the application rather than outside.
 */
package it.eli.quattrozampe.foliomodel;

import android.net.Uri;

public class OpenLinkAction {
    public final Uri uri;
    public final boolean requestNavigationConfirmation;
    public final boolean openInApplication;

    public OpenLinkAction(Uri uri, boolean requestNavigationConfirmation, boolean openInApplication) {
        this.uri = uri;
        this.requestNavigationConfirmation = requestNavigationConfirmation;
        this.openInApplication = openInApplication;
    }
}
