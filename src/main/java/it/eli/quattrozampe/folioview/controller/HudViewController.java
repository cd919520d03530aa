/*
 * Shows, hides and auto-hides the reader's action bar, using one hide runnable for both the timer
 * and direct hides.
 */
package it.eli.quattrozampe.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

/**
 * The reader's heads-up display: its action bar, with home leading to the library. Once shown it
 * hides again after a delay.
 */
public class HudViewController {
    private static final long HIDE_DELAY_MILLIS = 4000;

    private final ActionBar _actionBar;
    private final ThreadUtils _threadUtils;
    private final Runnable _hide = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, ThreadUtils threadUtils) {
        _actionBar = activity.getActionBar();
        _threadUtils = threadUtils;
        _actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void startHudTimer() {
        // Cancelling first makes each call restart the four-second countdown rather than queue a
        // second hide.
        _threadUtils.cancelOnUiThread(_hide);
        _threadUtils.postOnUiThread(_hide, HIDE_DELAY_MILLIS, false);
    }

    public void hideHud() {
        // Also drops a pending timed hide, so an early hide is not followed by a stray one.
        _threadUtils.cancelOnUiThread(_hide);
        _actionBar.hide();
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    public void showHud() {
        _actionBar.show();
        startHudTimer();
    }
}
