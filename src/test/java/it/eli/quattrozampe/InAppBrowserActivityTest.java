/*
 * Starts InAppBrowserActivity with a URL in its intent data and recreates it. It then checks that
 * exactly one web view exists and that this view loaded the URL.
 */
package it.eli.quattrozampe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InAppBrowserActivityTest {

    @Test
    public void loadsItsUrlAndKeepsOneBrowserAcrossRecreation() {
        ActivityController<InAppBrowserActivity> controller = Robolectric.buildActivity(InAppBrowserActivity.class,
                new Intent().setData(Uri.parse("https://example.com/news"))).setup();
        // Recreation restores fragments from saved state. The count of 1 below checks that the
        // activity does not add a second browser next to the restored one.
        controller.recreate();
        InAppBrowserActivity activity = controller.get();

        List<WebView> browsers = Fixtures.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(1, browsers.size());
        WebView browser = browsers.get(0);
        assertEquals("https://example.com/news", Shadows.shadowOf(browser).getLastLoadedUrl());
    }
}
