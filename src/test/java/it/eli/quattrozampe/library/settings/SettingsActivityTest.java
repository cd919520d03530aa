/*
 * Checks under Robolectric that clicking the settings screen's switch turns usage tracking off on
 * the TrackerService from the application graph, and that its enabled signal tells so exactly
 * once. The test expects the activity to act on that same instance.
 */
package it.eli.quattrozampe.library.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.signal.Signal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void theSwitchTurnsUsageTrackingOffAndTellsSo() {
        TrackerService tracker = MainApplication.getApplication().getApplicationGraph().get(TrackerService.class);
        final List<Boolean> told = new ArrayList<Boolean>();
        // The handler is registered before the activity is built. The final check for exactly one
        // false value therefore also shows that building the activity dispatches nothing.
        tracker.getTrackerEnabledSignal().add(new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean enabled) {
                told.add(enabled);
            }
        });
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first Switch that Fixtures.find returns is taken to be the usage-tracking one.
        // Another Switch found ahead of it would change what this test clicks.
        Switch usageTracking = Fixtures.find(activity.getWindow().getDecorView(), Switch.class).get(0);
        // Tracking starts enabled, so the switch starts checked.
        assertTrue(usageTracking.isChecked());

        // On a Switch, performClick toggles the checked state and runs its listeners, as a user's
        // tap would.
        usageTracking.performClick();

        assertFalse(tracker.getTrackerEnabled());
        // The list prints as "[false]" only after a single dispatch carrying false.
        assertEquals("[false]", told.toString());
    }
}
