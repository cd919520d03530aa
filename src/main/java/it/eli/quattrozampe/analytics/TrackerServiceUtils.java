/*
 * Asks the user, in a dialog they must answer, whether usage may be tracked. The answer goes to
 * TrackerService, which stores it and tells the listeners of its enabled signal.
 */
package it.eli.quattrozampe.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import it.eli.quattrozampe.R;

import javax.inject.Inject;

public class TrackerServiceUtils {
    private final TrackerService _trackerService;

    @Inject
    public TrackerServiceUtils(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    /**
     * Asks whether usage may be tracked; the answer switches the tracker and is stored.
     */
    public void showEnableUsageTrackerPrompt(Activity activity) {
        // Not cancelable, so back or a touch outside cannot close it without a choice. Until the
        // user answers, the stored choice stays as it was.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.usage_tracking_prompt)
                .setCancelable(false)
                .setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes and No both go through setTrackerEnabled, so either answer is stored
                        // and dispatched the same way.
                        _trackerService.setTrackerEnabled(true);
                    }
                })
                .setNegativeButton(R.string.button_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _trackerService.setTrackerEnabled(false);
                    }
                })
                .show();
    }
}
