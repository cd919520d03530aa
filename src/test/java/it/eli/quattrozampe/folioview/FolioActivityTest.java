/*
 * Drives FolioActivity under Robolectric through each way it is opened and what it does once
 * shown. It can open a folio directory from the "folio_dir" extra or a stored folio from
 * "folioId", and it must refuse missing, unviewable, old, malformed or wrongly oriented folios.
 * Later tests cover the contents list, the back action, the drawer, the HUD tap and saving on
 * pause. NavigationController and FolioViewModel come from the shared application graph, so they
 * are the instances the activity uses. Results produced later are polled with Fixtures.await, and
 * Fixtures.reset clears stored data after each test.
 */
package it.eli.quattrozampe.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import dagger.ObjectGraph;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.content.AssetView;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.folioview.controller.NavigationController;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.folioview.view.FolioDrawerLayout;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.FolioPart;
import it.eli.quattrozampe.model.ScrollPosition;
import it.eli.quattrozampe.persistence.ModelObjectCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
    /**
     * A fresh folder for each test holds the Folio.xml files the tests write by hand.
     */
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final NavigationController _navigation = _graph.get(NavigationController.class);

    @After
    public void resetDatabase() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void opensAFolioDirectoryAtItsFirstArticle() throws Exception {
        final FolioActivity activity = open(Fixtures.SAMPLE_FOLIO);

        // setup alone does not mean a page is drawn, so this polls until some AssetView is loaded
        // and shown.
        assertTrue(Fixtures.await(pageShown(activity)));
        Folio folio = _graph.get(FolioViewModel.class).getCurrentFolio();
        assertEquals("sample", folio.getId());
        assertTrue(folio.isInstalled());
        assertEquals("internal", folio.getVolumeId());
        assertEquals(0, _navigation.getCurrentIndex());
    }

    @Test
    public void opensALibraryFolioByIdAtItsSavedPosition() throws Exception {
        // Builds a library copy of the sample folio: read from its Folio.xml, marked viewable and
        // with every part installed under the key Fixtures gives, positioned at index 2, then
        // persisted.
        Folio folio = _graph.get(FolioXmlReader.class).readTopLevelFolioXml(
                new FileInputStream(new File(Fixtures.SAMPLE_FOLIO, "Folio.xml")), Uri.fromFile(Fixtures.SAMPLE_FOLIO));
        folio.setViewable(Fixtures.keyOf(folio), true);
        for (FolioPart part : folio.getPartsMap().values()) {
            part.setInstalled(Fixtures.keyOf(folio), true);
        }
        folio.setScrollPosition(new ScrollPosition(2));
        folio.persist();
        // Clearing the cache makes the activity load the folio from storage, so index 2 must come
        // back through persistence rather than from this object.
        _graph.get(ModelObjectCache.class).clearAll();

        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, new Intent().putExtra("folioId", "sample")).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(2, _navigation.getCurrentIndex());
    }

    @Test
    public void aMissingUnviewableOrUnreadableFolioFinishesAndIsDestroyed() throws Exception {
        File old = _temp.newFolder();
        write(new File(old, "Folio.xml"), "<folio id=\"t\" version=\"1.6.9\"/>");
        File malformed = _temp.newFolder();
        write(new File(malformed, "Folio.xml"), "<folio");
        // The five cases are no extra, an unknown id, a directory that does not exist, a version
        // below the minimum, and unclosed XML. Each activity is destroyed right after create and
        // must be both finishing and destroyed.
        for (Intent intent : new Intent[] {new Intent(), new Intent().putExtra("folioId", "none"), intent(new File("/nowhere")), intent(old), intent(malformed)}) {
            FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent).create().destroy().get();
            assertTrue(activity.isFinishing() && activity.isDestroyed());
        }
    }

    @Test
    public void aParseFailureToastsAndFinishes() throws Exception {
        File dir = folio("both");
        // The folio file itself is valid, so the unclosed page only fails when the article is read
        // after opening; that is why the finish is awaited.
        new File(dir, "a1").mkdir();
        write(new File(dir, "a1/Folio.xml"), "<article version=\"1.7.0\"><page>");

        final FolioActivity activity = open(dir);

        assertTrue(Fixtures.await(finishing(activity)));
        assertEquals(activity.getString(R.string.cant_read_this_book), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrientationItCantBeShownInToastsAndFinishes() throws Exception {
        // An orientation of "none" is refused during create, so the activity is already finishing.
        // The await lets the toast be posted before its text is read.
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent(folio("none"))).create().get();

        assertTrue(activity.isFinishing());
        Fixtures.await(finishing(activity));
        assertEquals(activity.getString(R.string.cant_read_this_book), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFolioLockedToTheOtherOrientationWaitsForRotation() throws Exception {
        // A folio locked to landscape requests that orientation and adds no content view yet,
        // without finishing.
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent(folio("landscape"))).create().get();

        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void aJumpFromTheContentsSavesAPositionThatBackReturnsTo() throws Exception {
        FolioActivity activity = open(Fixtures.SAMPLE_FOLIO);
        // RoboMenu stands in for the action bar menu so that item visibility can be read back.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_back).isVisible());

        ListView contents = Fixtures.find(activity.getWindow().getDecorView(), ListView.class).get(0);
        // Jumping from index 0 to contents item 2 keeps 0 as the back target. Back then returns
        // there and hides itself again.
        contents.performItemClick(contents, 2, contents.getAdapter().getItemId(2));

        assertEquals(2, _navigation.getCurrentIndex());
        assertTrue(menu.findItem(R.id.action_back).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_back));
        assertEquals(0, _navigation.getCurrentIndex());
        assertFalse(menu.findItem(R.id.action_back).isVisible());
    }

    @Test
    public void theContentsButtonAndTheMenuKeyToggleTheDrawer() throws Exception {
        FolioActivity activity = open(Fixtures.SAMPLE_FOLIO);
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        FolioDrawerLayout root = Fixtures.find(activity.getWindow().getDecorView(), FolioDrawerLayout.class).get(0);

        activity.onOptionsItemSelected(menu.findItem(R.id.action_toc));
        assertTrue(root.isDrawerOpen(Gravity.LEFT));
        // The menu key closes the drawer that the contents button opened.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(root.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void aTapOnAPageTogglesTheHud() throws Exception {
        FolioActivity activity = open(Fixtures.SAMPLE_FOLIO);
        assertTrue(Fixtures.await(pageShown(activity)));

        // The HUD starts hidden, so the first tap shows the action bar and the second hides it.
        tap(activity);
        assertTrue(activity.getActionBar().isShowing());
        tap(activity);
        assertFalse(activity.getActionBar().isShowing());
    }

    /**
     * A tap through the window on the first page, between the overlays at its top.
     */
    private static void tap(FolioActivity activity) {
        View page = Fixtures.find(activity.getWindow().getDecorView(), FolioDrawerLayout.class).get(0);
        int[] origin = new int[2];
        page.getLocationInWindow(origin);
        // x is the page's horizontal centre; y is a fifth of the page width below its top, so a
        // 300-pixel-wide page is tapped 60 pixels down.
        float x = origin[0] + page.getWidth() / 2f;
        float y = origin[1] + page.getWidth() * 60 / 300f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart make a short tap at one point.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running the main looper past the double-tap timeout lets a single tap held back until a
        // double tap is ruled out reach the HUD before the check.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pausingStoresTheFolioWithItsPosition() throws Exception {
        // The index is changed after the pause, and the await polls storage until the stored folio
        // has focus index 1.
        Robolectric.buildActivity(FolioActivity.class, intent(Fixtures.SAMPLE_FOLIO)).setup().pause();
        _navigation.setCurrentIndex(1);

        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Folio stored = Folio.getDao().queryForId("sample");
                return stored != null && stored.getScrollPosition().getFocusIndex() == 1;
            }
        }));
        assertNotNull(Folio.getDao().queryForId("sample"));
    }

    private FolioActivity open(File dir) {
        return Robolectric.buildActivity(FolioActivity.class, intent(dir)).setup().get();
    }

    private static Intent intent(File dir) {
        return new Intent().putExtra("folio_dir", dir.getAbsolutePath());
    }

    /**
     * One section with one article, plus the given orientation attribute, makes a minimal folio
     * that passes the version check.
     */
    private File folio(String orientation) throws Exception {
        File dir = _temp.newFolder();
        write(new File(dir, "Folio.xml"), "<folio id=\"t\" version=\"1.7\" orientation=\"" + orientation
                + "\"><section id=\"s1\"><article id=\"a1\"/></section></folio>");
        return dir;
    }

    private static void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    private static Callable<Boolean> finishing(final FolioActivity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    private static Callable<Boolean> pageShown(final FolioActivity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once any AssetView in the window has loaded and is on screen.
                for (AssetView view : Fixtures.find(activity.getWindow().getDecorView(), AssetView.class)) {
                    if (view.isLoaded() && view.isShown()) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
