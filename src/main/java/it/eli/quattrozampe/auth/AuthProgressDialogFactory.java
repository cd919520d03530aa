/*
 * Builds the spinner dialog that stays on screen while a sign-in runs.
 */
package it.eli.quattrozampe.auth;

import android.app.ProgressDialog;
import android.content.Context;

import it.eli.quattrozampe.R;

import javax.inject.Inject;

public class AuthProgressDialogFactory {
    @Inject
    public AuthProgressDialogFactory() {
    }

    /**
     * The dialog shown while a sign-in runs.
     */
    public ProgressDialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.signing_in));
        dialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it; AuthenticationFragment dismisses it when
        // the sign-in ends.
        dialog.setCancelable(false);
        return dialog;
    }
}
