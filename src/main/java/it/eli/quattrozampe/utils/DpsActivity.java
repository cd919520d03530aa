/*
 * Registers each resumed activity as current and announces each pause through the application
 * graph's lifecycle service.
 */
package it.eli.quattrozampe.utils;

import android.app.Activity;

import it.eli.quattrozampe.MainApplication;

/**
 * Base of the app's activities: keeps the current activity and the paused signal up to date.
 */
public class DpsActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause, so handlers see the activity already paused.
        MainApplication.getApplication().getApplicationGraph().get(ActivityLifecycleService.class).activityPaused(this);
    }
}
