package it.eli.quattrozampe.utils;

import android.net.Uri;

import javax.inject.Inject;

public class ExternalIntentHandler {
    @Inject
    public ExternalIntentHandler() {
    }

    public boolean canHandleUri(Uri uri) {
        throw new UnsupportedOperationException();
    }
}
