/*
 * Exercises the JavaScript bridge between web pages and app services. A mediator bound to a
 * WebView is activated and evaluates a script that dispatches an event; its detail is a JSON array
 * with one payload per service path. The tests read that script back through the WebView shadow
 * and cut out the JSON with detail. Page actions go through the bridge's postAction as a JSON
 * string of path and data, as page script does. After every action or app-side change the main
 * looper is idled, so posted evaluations have run before the last evaluated script is read.
 */
package it.eli.quattrozampe.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import billing.MarketplaceBilling;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.LibraryActivity;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.analytics.PurchaseType;
import it.eli.quattrozampe.analytics.TrackEventType;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.library.settings.SettingsActivity;
import it.eli.quattrozampe.purchasing.PurchasingServiceFactory;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.PreferencesService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    /**
     * Each test gets its own activity, WebView and library mediator, since JUnit builds a new
     * instance per test.
     */
    private final LibraryActivity _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
    private final WebView _web = new WebView(_activity);
    private final LibraryApiMediator _library = new LibraryApiMediator(_web);
    private final List<String> _tracked = new ArrayList<String>();

    @After
    public void resetDatabase() throws Exception {
        // Removes the marketplace property the device test sets, so it does not carry into later
        // tests.
        System.clearProperty("settings.Marketplace");
        Fixtures.reset();
    }

    @Test
    public void theReadyEventCarriesEveryServiceOfTheReadingMediator() throws Exception {
        WebView article = new WebView(_activity);
        new ReadingApiMediator(article).activate();
        ShadowLooper.idleMainLooper();

        String script = Shadows.shadowOf(article).getLastEvaluatedJavascript();
        assertTrue(script.contains("'ReadingAPIReady'"));
        List<String> paths = new ArrayList<String>();
        JSONArray payloads = new JSONArray(detail(script));
        for (int i = 0; i < payloads.length(); i++) {
            paths.add(payloads.getJSONObject(i).getString("path"));
        }
        // The reading mediator announces exactly these seven services, in this order.
        assertEquals("[readingService, transactionService, dialogService, deviceService, configurationService, analyticsService, folioDataService]", paths.toString());
    }

    @Test
    public void analyticsEventsReachTheTracker() throws Exception {
        // Swaps in a tracker that records a short string for purchase and custom events, letting
        // the posts below be checked by what reached it.
        _library._analyticsApi._trackerService = new TrackerService(MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class), new SignalFactory()) {
            @Override
            public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId, String issueId, String folioManifestId, String purchasePrice, String offerId, String subscriptionDuration,
                    String screenId, String stackId, String stackTitle, String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8, String v9, String v10) {
                _tracked.add(type + " " + purchaseType + " " + productId + " " + purchasePrice);
            }

            @Override
            public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice, String screenId, String stackId, String stackTitle,
                    String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8, String v9, String v10) {
                _tracked.add(type + " " + v1);
            }
        };
        assertEquals("{\"path\":\"analyticsService\"}", init("analyticsService").toString());

        // Of the six posts, only the first three should reach the tracker. The unknown method, the
        // missing method and the unknown path record nothing. The trace is: 'subscription' becomes
        // SUBSCRIPTION with an empty price, no category becomes UNKNOWN with price 1.99, and
        // customEvent3 becomes CUSTOM_EVENT3 with customVariable1 passed as v1.
        post("analyticsService", "{method:'trackPurchaseStart', event:{variables:{productId:'p1', entitlementCategory:'subscription'}}}");
        post("analyticsService", "{method:'trackPurchaseComplete', event:{variables:{productId:'p1', purchasePrice:'1.99'}}}");
        post("analyticsService", "{method:'trackCustomEvent', event:{analyticsEvent:'customEvent3', variables:{customVariable1:'x'}}}");
        post("analyticsService", "{method:'other', event:{variables:{}}}");
        post("analyticsService", "{event:{variables:{}}}");
        post("nowhere", "{method:'trackPurchaseStart'}");

        assertEquals("[FOLIO_PURCHASE_START SUBSCRIPTION p1 , FOLIO_PURCHASE_COMPLETE UNKNOWN p1 1.99, CUSTOM_EVENT3 x]", _tracked.toString());
    }

    @Test
    public void authenticationTellsTheStateAndShowsTheSignIn() throws Exception {
        // The init payload reports a signed-out user by default.
        assertFalse(init("authenticationService").getJSONObject("update").getBoolean("isUserAuthenticated"));

        // Signing in pushes an update to the page without any request from it; the looper is idled
        // so that evaluation has run.
        MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class).setSignedIn("reader", "t0k3n");
        ShadowLooper.idleMainLooper();
        JSONObject update = new JSONObject(detail(Shadows.shadowOf(_web).getLastEvaluatedJavascript())).getJSONObject("update");
        assertTrue(update.getBoolean("isUserAuthenticated"));
        assertEquals("reader", update.getString("userName"));

        // With the user signed out again, displaySignIn must add the fragment tagged authDialog.
        MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class).setSignedIn(null, null);
        post("authenticationService", "{method:'displaySignIn'}");
        assertNotNull(_activity.getFragmentManager().findFragmentByTag("authDialog"));
    }

    @Test
    public void configurationTellsTheAppAndWhetherAUrlOpens() throws Exception {
        JSONObject update = init("configurationService").getJSONObject("update");
        assertEquals("it.eli.quattrozampe", update.getString("applicationID"));
        assertEquals("32.3.1", update.getString("adobeApplicationVersion"));

        // The answer carries the same callbackId back. Only the presence of urlCanBeOpened is
        // checked, not its value.
        post("configurationService", "{method:'canOpenURL', url:'https://example.com/', callbackId:'c7'}");

        JSONObject answer = new JSONObject(detail(Shadows.shadowOf(_web).getLastEvaluatedJavascript())).getJSONObject("update");
        assertEquals("c7", answer.getString("callbackId"));
        assertTrue(answer.has("urlCanBeOpened"));
    }

    @Test
    public void deviceTellsTheDeviceAndPushesNetworkChanges() throws Exception {
        JSONObject update = init("deviceService").getJSONObject("update");
        assertTrue(update.getString("os").startsWith("Android"));
        assertFalse(update.getBoolean("isPurchasingEnabled"));
        assertTrue(update.has("networkType"));

        // A connectivity broadcast makes the device service push an update that includes isOnline.
        _activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(new JSONObject(detail(Shadows.shadowOf(_web).getLastEvaluatedJavascript())).getJSONObject("update").has("isOnline"));

        // The system property chooses the marketplace that PurchasingServiceFactory builds;
        // resetDatabase clears it again.
        System.setProperty("settings.Marketplace", "GOOGLE");
        Object billing = new PurchasingServiceFactory(new SettingsService(_activity)).getPurchasingService();
        assertFalse(((MarketplaceBilling) billing).isPurchased("p1"));
    }

    @Test
    public void settingsTellTrackingOpenTheDialogAndPushChanges() throws Exception {
        // The analytics settings are nested as their own payload, with an update, inside the
        // settings payload.
        assertTrue(init("settingsService").getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));

        post("settingsService", "{method:'displaySettingsDialog'}");
        assertEquals(SettingsActivity.class.getName(), Shadows.shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());

        // Turning tracking off pushes a payload at the sub-path settingsService/analytics with
        // isEnabled false.
        MainApplication.getApplication().getApplicationGraph().get(TrackerService.class).setTrackerEnabled(false);
        ShadowLooper.idleMainLooper();
        JSONObject pushed = new JSONObject(detail(Shadows.shadowOf(_web).getLastEvaluatedJavascript()));
        assertEquals("settingsService/analytics", pushed.getString("path"));
        assertFalse(pushed.getJSONObject("update").getBoolean("isEnabled"));
    }

    /**
     * Activates the library's services as a loaded page does; gives the service's init payload.
     */
    private JSONObject init(String path) throws Exception {
        // Every call activates the mediator again, so the last evaluated script holds fresh
        // payloads. Returns null when no payload has the path.
        _library.activate();
        ShadowLooper.idleMainLooper();
        JSONArray payloads = new JSONArray(detail(Shadows.shadowOf(_web).getLastEvaluatedJavascript()));
        for (int i = 0; i < payloads.length(); i++) {
            if (payloads.getJSONObject(i).getString("path").equals(path)) {
                return payloads.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Posts an action as a page does, through the bridge's JavaScript interface.
     */
    private void post(String path, String data) throws Exception {
        Object bridge = Shadows.shadowOf(_web).getJavascriptInterface(JsApiMediator.BRIDGE_NAME);
        // getMethod and setAccessible let the call go through even if the bridge's class is not
        // public.
        java.lang.reflect.Method postAction = bridge.getClass().getMethod("postAction", String.class);
        postAction.setAccessible(true);
        postAction.invoke(bridge, new JSONObject().put("path", path).put("data", new JSONObject(data)).toString());
        ShadowLooper.idleMainLooper();
    }

    private static String detail(String script) {
        // Takes the text after "{detail: ", which is 9 characters, up to the last "}));". For
        // example, "...({detail: [1]}));" gives "[1]".
        return script.substring(script.indexOf("{detail: ") + 9, script.lastIndexOf("}));"));
    }
}
