/*
 * Runs FolioDownload end to end against a local server serving two copies of the sample folio,
 * each with its Folio.xml and one zip per article folder. Downloads are handed to the shared
 * DownloadManager, and tests poll with Fixtures.await until ended reports a final state with the
 * stored row gone. Several tests swap in _queue, an executor that only collects tasks, so a
 * download stalls at a known point until the test runs the held task. tracker replaces analytics
 * to record recoverable errors and pauses as strings.
 */
package it.eli.quattrozampe.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import dagger.ObjectGraph;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.analytics.AnalyticsFolioDownloadErrorType;
import it.eli.quattrozampe.analytics.AnalyticsFolioDownloadPathingState;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.content.AssetView;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.exceptions.SectionDownloadException;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.persistence.ModelObjectCache;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.PreferencesService;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolioDownloadTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final OperationFactory _factory = _graph.get(OperationFactory.class);
    /**
     * The manager is read from a FolioArchive built by the graph, so downloads here are monitored
     * by the same manager the archive holds.
     */
    private final DownloadManager _manager = _graph.get(FolioArchive.class)._downloadManager;
    private final List<Runnable> _queued = new ArrayList<Runnable>();
    /**
     * Holds tasks instead of running them; a held task runs only when a test calls it from
     * _queued.
     */
    private final BackgroundExecutor _queue = new BackgroundExecutor() {
        @Override
        public void execute(Runnable runnable) {
            _queued.add(runnable);
        }
    };
    private final List<String> _tracked = new ArrayList<String>();
    private Process _server;

    @Before
    public void serveTwoFolios() throws Exception {
        File served = _temp.newFolder("served");
        for (String id : new String[] {"sample", "second"}) {
            File folio = new File(served, id);
            folio.mkdir();
            Files.copy(new File(Fixtures.SAMPLE_FOLIO, "Folio.xml").toPath(), new File(folio, "Folio.xml").toPath());
            for (File article : Fixtures.SAMPLE_FOLIO.listFiles()) {
                if (article.isDirectory()) {
                    // Each article folder becomes one zip named after it, with its files stored
                    // flat by name.
                    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folio, article.getName() + ".zip")));
                    for (File file : article.listFiles()) {
                        zip.putNextEntry(new ZipEntry(file.getName()));
                        zip.write(Files.readAllBytes(file.toPath()));
                    }
                    zip.close();
                }
            }
        }
        // The server runs as a separate process over the served folder and is destroyed after each
        // test.
        _server = Fixtures.startServer(served);
    }

    @After
    public void stopTheServer() throws Exception {
        _server.destroy();
        Fixtures.reset();
    }

    @Test
    public void aFolioDownloadsAndOpensInTheReader() throws Exception {
        Folio folio = libraryFolio("sample");
        FolioDownload download = _factory.createFolioDownload(folio);
        _manager.monitor(download);

        // ended also requires the row to be gone, so both completion and cleanup are awaited.
        assertTrue(Fixtures.await(ended(download)));
        assertEquals(OperationState.COMPLETED, download.getState());
        assertTrue(folio.isInstalled() && folio.isViewable());
        // The second article's page image exists on disk, showing its zip was unpacked into the
        // article root.
        assertTrue(new File(folio.getArticles().get(1).getRoot(), "page.png").isFile());
        // Opening the reader by folio id shows the installed folio can be read, by waiting until
        // any asset view reports it has loaded.
        final FolioActivity reader = Robolectric.buildActivity(FolioActivity.class, new Intent().putExtra("folioId", "sample")).setup().get();
        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (AssetView view : Fixtures.find(reader.getWindow().getDecorView(), AssetView.class)) {
                    if (view.isLoaded()) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    @Test
    public void aMissingArticleIsARecoverableSectionFailure() throws Exception {
        // Removing one article's zip makes that article fail, while the ones before it can still
        // come in.
        new File(_temp.getRoot(), "served/sample/a3.zip").delete();
        FolioDownload download = _factory.createFolioDownload(libraryFolio("sample"));
        download._trackerService = tracker();
        _manager.monitor(download);

        // The first tracked entry marks the point at which the failure was reported.
        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !_tracked.isEmpty();
            }
        }));
        assertTrue(download.getThrowable() instanceof SectionDownloadException);
        // Readable since its first article came in, though a later one is missing.
        assertTrue(download.getFolio().isViewable());
        assertEquals("[recoverable " + AnalyticsFolioDownloadErrorType.VIEWER_ERROR + "]", _tracked.toString());
        // The row stays after a recoverable section failure.
        assertNotNull(FolioDownload.getDao().queryForId(download.getId()));
    }

    @Test
    public void aSecondDownloadPausesTheFirstUntilItEnds() throws Exception {
        FolioDownload first = _factory.createFolioDownload(libraryFolio("sample"));
        first._trackerService = tracker();
        // The first download's work goes to the queue, so it stalls holding one task.
        first._executor = _queue;
        _manager.monitor(first);
        // Waits until that task is held.
        Fixtures.await(started());
        // Later work of the first download runs on the real executor once the held task is
        // released.
        first._executor = _graph.get(BackgroundExecutor.class);

        FolioDownload second = _factory.createFolioDownload(libraryFolio("second"));
        // Monitoring a second download pauses the first, which the tracker records as paused by
        // download.
        _manager.monitor(second);
        // Releasing the held task after the pause lets the first download go on once the second
        // ends.
        _queued.get(0).run();

        assertTrue(Fixtures.await(ended(second)));
        assertTrue(Fixtures.await(ended(first)));
        assertEquals(OperationState.COMPLETED, first.getState());
        // A single pause entry, so the first download was paused once and then completed rather
        // than failing.
        assertEquals("[paused " + AnalyticsFolioDownloadPathingState.PAUSED_BY_DOWNLOAD + "]", _tracked.toString());
    }

    @Test
    public void aDownloadStoredPausedGoesOnWhenRestored() throws Exception {
        Folio folio = libraryFolio("sample");
        final FolioDownload stored = _factory.createFolioDownload(folio);
        // Pausing leaves the download's row stored, which is what the new manager below finds
        // after the cache is cleared.
        stored.pause();
        _graph.get(ModelObjectCache.class).clearAll();

        new OperationManager();

        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The row disappears only once the restored download has ended.
                return FolioDownload.getDao().queryForId(stored.getId()) == null;
            }
        }));
        assertTrue(Folio.getDao().queryForId("sample").isViewable());
    }

    @Test
    public void archivingADownloadingFolioCancelsIt() throws Exception {
        Folio folio = libraryFolio("sample");
        FolioDownload download = _factory.createFolioDownload(folio);
        download._executor = _queue;
        _manager.monitor(download);
        Fixtures.await(started());

        // The archive runs inline while the download is stalled on its held task.
        _factory.createFolioArchive(folio).start(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                runnable.run();
            }
        });
        // Running the held task lets the download act on the archive and end.
        _queued.get(0).run();

        assertTrue(Fixtures.await(ended(download)));
        assertEquals(OperationState.CANCELLED, download.getState());
    }

    @Test
    public void anArticleIsPrioritizedBeforeItsSectionStartsAndWhileItDownloads() throws Exception {
        // Prioritized before its section starts, a3 from sample is the only article installed when
        // the priority signal fires; prioritized mid-download, a2 from second is.
        assertEquals("[a3]", firstInstalled("sample", "a3", false));
        assertEquals("[a2]", firstInstalled("second", "a2", true));
    }

    /**
     * Prioritizes the article before its section starts, or while it downloads; gives the
     * articles installed when the first is in.
     */
    private String firstInstalled(String id, String articleId, boolean whileDownloading) throws Exception {
        // The folio is parsed from the fixture's Folio.xml with its root in a fresh temporary
        // folder named by id, so each call gets its own install location.
        final Folio folio = new FolioXmlReader().readTopLevelFolioXml(new FileInputStream(new File(Fixtures.SAMPLE_FOLIO, "Folio.xml")),
                Uri.fromFile(_temp.newFolder(id)));
        folio.setViewable(Fixtures.keyOf(folio), true);
        Article article = (Article) folio.getPartsMap().get(articleId);
        Section section = folio.getSections().get(0);
        FolioDownload download = _factory.createFolioDownload(folio);
        download._executor = _queue;
        // Clears tasks left from any earlier call, so index zero below is this download's task.
        _queued.clear();
        if (!whileDownloading) {
            // prioritizeArticle must accept the article both before the section download starts
            // and while it runs.
            assertTrue(download.prioritizeArticle(article));
        }
        download.downloadSection(section);
        download.preDownloadExtra();
        if (whileDownloading) {
            assertTrue(download.prioritizeArticle(article));
        }
        // Collects the ids of the installed articles at the moment the section's priority download
        // reports done.
        final List<String> installed = new ArrayList<String>();
        ((SectionDownload) section.getCurrentStateChangingOperation()).getPriorityDownloadDoneSignal().addOnce(new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void data) {
                for (Article each : folio.getArticles()) {
                    if (each.isInstalled()) {
                        installed.add(each.getId());
                    }
                }
            }
        });
        // The handler fills installed during this one run, so the returned string reflects only
        // what this task installed.
        _queued.get(0).run();
        return installed.toString();
    }

    private Folio libraryFolio(String id) throws Exception {
        Folio folio = new Folio(id);
        // Marked free and persisted, then put into the model so the download and any reload can
        // find it.
        folio.setInfo(Fixtures.keyOf(folio), id, "1", null, null, false, true, null, null);
        folio.persist();
        _graph.get(LibraryModel.class).getFolios().put(id, folio);
        return folio;
    }

    private TrackerService tracker() {
        // Only these two tracking calls are recorded; every other one keeps its inherited
        // behaviour.
        return new TrackerService(_graph.get(PreferencesService.class), new SignalFactory()) {
            @Override
            public void trackFolioDownloadRecoverableError(Folio folio, AnalyticsFolioDownloadErrorType errorType) {
                _tracked.add("recoverable " + errorType);
            }

            @Override
            public void trackFolioDownloadPause(Folio folio, AnalyticsFolioDownloadPathingState state) {
                _tracked.add("paused " + state);
            }
        };
    }

    private Callable<Boolean> started() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !_queued.isEmpty();
            }
        };
    }

    /**
     * The download has ended and let go of its row.
     */
    private static Callable<Boolean> ended(final FolioDownload download) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Comparing ordinals treats every state from COMPLETED on as ended, which is how
                // the archiving test's CANCELLED download also ends the wait.
                return download.getState().ordinal() >= OperationState.COMPLETED.ordinal() && FolioDownload.getDao().queryForId(download.getId()) == null;
            }
        };
    }
}
