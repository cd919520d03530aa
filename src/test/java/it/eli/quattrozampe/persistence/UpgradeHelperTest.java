/*
 * Checks under Robolectric that the viewer version stored in preferences is written when the
 * application starts, and that UpgradeHelper.upgradeViewer replaces an older stored version.
 */
package it.eli.quattrozampe.persistence;

import static org.junit.Assert.assertEquals;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.utils.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {
    private final PreferencesService _preferences = MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class);

    @Test
    public void theStartRecordsTheViewerVersion() {
        // This literal must follow the version the application records on start.
        assertEquals("32.3.1", _preferences.getString(R.string.pref_viewer_version));
    }

    @Test
    public void anOlderStoredVersionIsUpgraded() {
        // "31.9.9" is lower in its first part than the 32.3.1 recorded on start, so it counts as
        // an older version.
        _preferences.setString(R.string.pref_viewer_version, "31.9.9");

        new UpgradeHelper(_preferences).upgradeViewer();

        // The stored value is expected in the toString form of VIEWER_VERSION.
        assertEquals(MainApplication.VIEWER_VERSION.toString(), _preferences.getString(R.string.pref_viewer_version));
    }
}
