/*
 * Checks that SettingsService reads boolean settings by slash-separated paths, nested or
 * top-level, and answers null when either the leaf or its parent is missing.
 */
package it.eli.quattrozampe.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.eli.quattrozampe.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {

    @Test
    public void looksUpNestedPathsAndAnswersNullForMissingKeys() {
        SettingsService settings = new SettingsService(MainApplication.getAppContext());

        assertEquals(Boolean.TRUE, settings.getBoolean("Analytics/ShowOptInDialog"));
        assertEquals(Boolean.TRUE, settings.getBoolean("AutoHideEntitlementBanner"));
        assertNull(settings.getBoolean("Analytics/Missing"));
        // A missing parent gives null too, not an exception.
        assertNull(settings.getBoolean("Missing/ShowOptInDialog"));
    }
}
