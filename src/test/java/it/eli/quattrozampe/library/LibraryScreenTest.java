/*
 * Drives LibraryActivity over folios written straight to the database. The tests cover cover rows,
 * the entitlement banner, opening and archiving a cover, and a recreated screen leaving the model
 * signals with the same handler counts. Each test stores folios with store, opens the screen with
 * open, and finds views by type through Fixtures.find. Fixtures.reset clears stored data after
 * each test.
 */
package it.eli.quattrozampe.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.LibraryActivity;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.jsapi.JsApiMediator;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.model.LibraryViewModel;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ModificationKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {
    /**
     * Set by open, so tests that use it call open first.
     */
    private LibraryActivity _activity;

    @After
    public void resetDatabase() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void showsTheStoredFoliosAsCoversInRowsOfTheColumnCount() throws Exception {
        for (int i = 1; i <= 3; i++) {
            store("f" + i, false, true);
        }
        open();

        List<CoverGroup> rows = Fixtures.find(_activity.getWindow().getDecorView(), CoverGroup.class);
        int columns = rows.get(0).getNumColumns();
        // The row count is the ceiling of 3 covers over the column count; with 2 columns, (3 + 1)
        // / 2 gives 2 rows.
        assertEquals((3 + columns - 1) / columns, rows.size());
        // The last stored folio, f3, shows first, and its title is the cover's second child.
        assertEquals("Issue f3", ((TextView) ((CoverView) rows.get(0).getCoverView(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void theBannerShowsSignedOutOpensTheSignInAndHidesAfterSignIn() throws Exception {
        open();
        EntitlementBannerView banner = Fixtures.find(_activity.getWindow().getDecorView(), EntitlementBannerView.class).get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // What the banner page's Sign in button posts through the bridge.
        String page = new String(Files.readAllBytes(Paths.get("src/main/assets/banner/index.html")), StandardCharsets.UTF_8);
        // Cuts out the argument of JSON.stringify up to the first `))"` in the banner page, which
        // is the action its Sign in button posts, so the test follows the page if that action
        // changes.
        String action = page.substring(page.indexOf("JSON.stringify(") + "JSON.stringify(".length(), page.indexOf("))\""));
        Object bridge = Shadows.shadowOf(banner).getJavascriptInterface(JsApiMediator.BRIDGE_NAME);
        Method postAction = bridge.getClass().getMethod("postAction", String.class);
        postAction.setAccessible(true);
        postAction.invoke(bridge, action);
        ShadowLooper.idleMainLooper();
        assertNotNull(_activity.getFragmentManager().findFragmentByTag("authDialog"));

        MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class).setSignedIn("reader", "token");

        // Hiding the banner after sign-in happens later, so this polls until it is GONE.
        assertTrue(Fixtures.await(visibility(banner, View.GONE)));
    }

    @Test
    public void aViewableCoverOpensTheReaderAndAnInstalledOneArchives() throws Exception {
        Folio folio = store("f1", true, true);
        open();
        CoverView cover = Fixtures.find(_activity.getWindow().getDecorView(), CoverView.class).get(0);

        // Clicking the cover image starts the reader with the folio's id as the folioId extra.
        Fixtures.find(cover, ImageView.class).get(0).performClick();
        Intent read = Shadows.shadowOf(_activity).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("f1", read.getStringExtra("folioId"));

        final Button action = Fixtures.find(cover, Button.class).get(0);
        // The button of an installed folio archives it; once done, its label reads "Download" and
        // the folio is no longer installed.
        action.performClick();
        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return action.getText().toString().equals("Download");
            }
        }));
        assertFalse(folio.isInstalled());
    }

    @Test
    public void aRecreatedScreenLeavesNoHandlersOnTheModels() throws Exception {
        store("f1", false, true);
        ActivityController<LibraryActivity> screen = Robolectric.buildActivity(LibraryActivity.class).setup();
        ShadowLooper.idleMainLooper();
        LibraryModel model = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        LibraryViewModel viewModel = MainApplication.getApplication().getApplicationGraph().get(LibraryViewModel.class);
        // Counted before recreation. Equal counts afterwards mean the destroyed screen removed as
        // many handlers as the new one added.
        int modelHandlers = handlersOf(model.getChangedSignal());
        int viewModelHandlers = handlersOf(viewModel.getChangedSignal());

        screen.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals(modelHandlers, handlersOf(model.getChangedSignal()));
        assertEquals(viewModelHandlers, handlersOf(viewModel.getChangedSignal()));
    }

    private static int handlersOf(Object signal) throws Exception {
        // Reads the private handler list by reflection, which requires the signal to be a
        // SignalImpl.
        Field handlers = SignalFactory.SignalImpl.class.getDeclaredField("_handlers");
        handlers.setAccessible(true);
        return ((List<?>) handlers.get(signal)).size();
    }

    private void open() throws Exception {
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The condition is always false, so this only waits until Fixtures.await gives up, giving
        // loading time to settle. Its result is ignored.
        Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
    }

    private static Folio store(String id, boolean installed, boolean viewable) throws Exception {
        Folio folio = new Folio(id);
        ModificationKey key = Fixtures.keyOf(folio);
        // Title "Issue " plus the id and product id "product." plus the id; the title is what the
        // cover test reads back.
        folio.setInfo(key, "Issue " + id, id, "product." + id, new Date(), false, true, null, null);
        folio.setInstalled(key, installed);
        folio.setViewable(key, viewable);
        folio.persist();
        return folio;
    }

    private static Callable<Boolean> visibility(final View view, final int visibility) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == visibility;
            }
        };
    }
}
