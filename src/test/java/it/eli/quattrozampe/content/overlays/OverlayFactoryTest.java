/*
 * Checks OverlayFactory against the overlays of the first article of the sample folio. Each
 * overlay type maps to its view class, and a hyperlink button opens InAppBrowserActivity with or
 * without a confirm dialog. Archiving the folio stops audio it is playing. overlays() parses the
 * sample afresh and stores the folio and article in fields, which content() and the archive test
 * then use.
 */
package it.eli.quattrozampe.content.overlays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.InAppBrowserActivity;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.overlays.web.WebOverlayView;
import it.eli.quattrozampe.foliomodel.AudioOverlay;
import it.eli.quattrozampe.foliomodel.ImageOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.library.operation.OperationFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Orientation;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OverlayFactoryTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards; the archive test uses
     * it as the folio root.
     */
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    /**
     * A plain activity, built anew for each test, hosts the dialogs and records the activities the
     * overlays start.
     */
    private final Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The factory is taken from the _overlayFactory field of a service that Robolectric has built
     * and created, and the test reads that field from the same package.
     */
    private final OverlayFactory _factory = Robolectric.buildService(BackgroundAudioService.class).create().get()._overlayFactory;
    /**
     * Set by overlays(), so content() and the archive test need overlays() to have run first.
     */
    private Folio _folio;
    private Article _article;

    @After
    public void resetDatabase() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void eachOverlayTypeHasItsView() throws Exception {
        List<Class<?>> types = new ArrayList<Class<?>>();
        for (Overlay overlay : overlays()) {
            types.add(content(overlay).getClass());
        }

        // The order follows the article's overlay list: indexes 1 and 2 are both buttons, and
        // index 6 is the audio overlay used below.
        assertEquals(java.util.Arrays.<Class<?>>asList(ImageOverlayView.class, ButtonOverlayView.class, ButtonOverlayView.class,
                MultiStateOverlayView.class, WebOverlayView.class, VideoOverlayView.class, AudioOverlayView.class,
                ScrollableFrameOverlayView.class, ImageSequenceOverlayView.class, ImagePanOverlayView.class), types);
        // An overlay with only a portrait asset is asked for in landscape, and the factory gives
        // null rather than a view.
        ImageOverlay portraitOnly = new ImageOverlay();
        portraitOnly.portraitAsset = ((ImageOverlay) overlays().get(0)).portraitAsset;
        assertNull(_factory.contentForOverlay(_activity, _article, portraitOnly, null, Orientation.LANDSCAPE));
    }

    @Test
    public void aHyperlinkOpensTheInAppBrowserAskingFirstWhenItShould() throws Exception {
        // Both buttons are marked in view through their lifecycle delegate before they are
        // clicked.
        ButtonOverlayView confirmed = (ButtonOverlayView) inView(content(overlays().get(1)));
        ButtonOverlayView direct = (ButtonOverlayView) inView(content(overlays().get(2)));

        // Overlay 1 asks first: its click starts nothing until the dialog's positive button is
        // pressed.
        confirmed.performClick();
        assertNull(Shadows.shadowOf(_activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-thread work the button posted, so the started intent can be read.
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(_activity).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), opened.getComponent().getClassName());
        // The link URL travels as the intent's data, which is where InAppBrowserFragment reads it.
        assertEquals(Uri.parse("https://example.com/"), opened.getData());

        // Overlay 2 opens the browser at once, with no dialog.
        direct.performClick();
        assertEquals(InAppBrowserActivity.class.getName(), Shadows.shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void archivingTheFolioStopsItsPlayingAudio() throws Exception {
        AudioOverlay overlay = (AudioOverlay) overlays().get(6);
        // Registers media info for the overlay's URI with a 60000 ms duration and no preparation
        // delay, so the shadow media player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(_activity, overlay.uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioOverlayView audio = (AudioOverlayView) content(overlay);
        audio.play();
        assertTrue(audio.isPlaying());
        // The folio's root is set to the fresh temporary folder before the archive runs.
        _folio.setRoot(Fixtures.keyOf(_folio), _temp.newFolder());

        // This executor runs each runnable on the calling thread, so the work handed to it has run
        // by the time start returns.
        MainApplication.getApplication().getApplicationGraph().get(OperationFactory.class).createFolioArchive(_folio).start(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                runnable.run();
            }
        });

        assertFalse(audio.isPlaying());
    }

    private List<Overlay> overlays() throws Exception {
        File root = Fixtures.SAMPLE_FOLIO;
        // Each call parses the sample again and replaces _folio and _article, so overlays from
        // different calls belong to different article objects.
        _folio = new FolioXmlReader().readTopLevelFolioXml(new FileInputStream(new File(root, "Folio.xml")), Uri.fromFile(root));
        _article = _folio.getArticles().get(0);
        _article.updateWith(Fixtures.keyOf(_folio), new FolioXmlReader().readArticleFolioXml(
                new FileInputStream(new File(_article.getRoot(), "Folio.xml")), _article.getRoot(), false));
        // Overlays come from the descriptor that updateWith just set on the article.
        return _article.getDescriptor().overlays;
    }

    private IOverlayView content(Overlay overlay) {
        // Every overlay in these tests is built for portrait orientation.
        return _factory.contentForOverlay(_activity, _article, overlay, null, Orientation.PORTRAIT);
    }

    private static IOverlayView inView(IOverlayView view) {
        ((ContentLifecycleDelegate) view.getLifecycleDelegate()).onInView();
        return view;
    }
}
