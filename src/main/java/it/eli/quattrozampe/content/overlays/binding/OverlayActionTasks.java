/*
 * Holds the runnables that carry out overlay binding actions. OpenLinkActionTask gets its
 * ExternalIntentHandler injected from the application graph when it is constructed. On run it
 * either opens the link at once or first asks for confirmation, opening only on OK.
 * ParallelActionTask has no members.
 */
package it.eli.quattrozampe.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import it.eli.quattrozampe.InAppBrowserActivity;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.foliomodel.OpenLinkAction;
import it.eli.quattrozampe.utils.ExternalIntentHandler;

import javax.inject.Inject;

/**
 * The tasks that run the actions of overlay bindings.
 */
public class OverlayActionTasks {

    /**
     * Opens a link, after asking when the action wants it: in the in-app browser when the action
     * opens in the app, otherwise outside through ExternalIntentHandler.
     */
    public static class OpenLinkActionTask implements Runnable {
        /**
         * Filled in by the graph injection in the constructor; it stays null before that call.
         */
        @Inject ExternalIntentHandler _externalIntentHandler;

        private final Context _context;
        private final OpenLinkAction _action;

        public OpenLinkActionTask(Context context, OpenLinkAction action) {
            MainApplication.getApplication().getApplicationGraph().inject(this);
            _context = context;
            _action = action;
        }

        @Override
        public void run() {
            // A dialog needs an Activity context, so with any other context the confirmation is
            // skipped and the link opens at once, even when the action asks for one.
            if (_action.requestNavigationConfirmation && _context instanceof Activity) {
                new AlertDialog.Builder(_context)
                        .setMessage(_context.getString(R.string.open_link_confirmation, _action.uri))
                        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                open();
                            }
                        })
                        .setNegativeButton(R.string.button_cancel, null)
                        .show();
            } else {
                open();
            }
        }

        private void open() {
            if (_action.openInApplication) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK; from an Activity no flag is added.
                _context.startActivity(new Intent(_context, InAppBrowserActivity.class).setData(_action.uri)
                        .addFlags(_context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                _externalIntentHandler.openUri(_context, _action.uri);
            }
        }
    }

    public static class ParallelActionTask {
    }
}
