/*
 * Does the same current-activity and pause bookkeeping as DpsActivity for a support
 * FragmentActivity, which can't also extend that base class.
 */
package it.eli.quattrozampe.utils;

import android.support.v4.app.FragmentActivity;

import it.eli.quattrozampe.MainApplication;

/**
 * DpsActivity's counterpart for activities that hold support fragments.
 */
public class DpsFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so the activity is fully resumed when it becomes current.
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainApplication.getApplication().getApplicationGraph().get(ActivityLifecycleService.class).activityPaused(this);
    }
}
