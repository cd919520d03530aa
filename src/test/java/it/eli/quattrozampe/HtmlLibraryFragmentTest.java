/*
 * Checks the usage-tracking prompt of the library fragment. It appears on first show, declining it
 * stores true under pref_usage_tracking_declined and turns the tracker off, and a later pause and
 * resume does not ask again.
 */
package it.eli.quattrozampe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.utils.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HtmlLibraryFragmentTest {

    @Test
    public void asksForUsageTrackingOnceAndStoresTheAnswer() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // commitNow attaches the fragment synchronously, so its dialog already exists when the
        // next line looks for it.
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, new HtmlLibraryFragment()).commitNow();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted to the main thread by the click, so its effects are complete before the
        // asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class).getBoolean(R.string.pref_usage_tracking_declined));
        assertFalse(MainApplication.getApplication().getApplicationGraph().get(TrackerService.class).getTrackerEnabled());

        // reset forgets the last recorded dialog, so a null afterwards means pause and resume
        // showed no new one.
        ShadowAlertDialog.reset();
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
