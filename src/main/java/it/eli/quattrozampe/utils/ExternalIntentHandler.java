/*
 * Builds a plain view intent for a URI, both to check that some activity can open it and to start
 * that activity.
 */
package it.eli.quattrozampe.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/**
 * Opens links outside the app, in whatever handles them.
 */
public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    public boolean canHandleUri(Uri uri) {
        return viewIntent(uri).resolveActivity(_context.getPackageManager()) != null;
    }

    public void openUri(Context context, Uri uri) {
        // The new-task flag lets a non-activity context, such as the application, start it.
        context.startActivity(viewIntent(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent viewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
