/*
 * Checks FolioArchive on a folio that setUp stores as installed and viewable, with an installed
 * section, one article and a root folder holding a file. Operations started with NOW run their
 * work on the calling thread, so assertions can follow start directly. The tests cover a plain
 * archive, removal from the library in content-viewer mode while signed out, a recoverable
 * failure, and a paused archive that a new OperationManager picks up from storage.
 */
package it.eli.quattrozampe.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.ViewerExceptionCode;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.exceptions.OperationException;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.persistence.ModelObjectCache;
import it.eli.quattrozampe.utils.ModificationKey;

import dagger.ObjectGraph;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolioArchiveTest {
    /**
     * Runs each task inline, so start returns only after the operation's work and state change are
     * done.
     */
    private static final Executor NOW = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private LibraryModel _libraryModel;
    private Folio _folio;
    private File _root;

    @Before
    public void storeAnInstalledFolio() throws Exception {
        _root = new File(MainApplication.getAppContext().getFilesDir(), "f1");
        // Builds the root with an article folder and an empty file, so the test can see the
        // archive delete the whole tree.
        new File(_root, "a1").mkdirs();
        new FileOutputStream(new File(_root, "a1/Folio.xml")).close();

        _folio = new Folio("f1");
        ModificationKey key = Fixtures.keyOf(_folio);
        Section section = new Section("s1");
        _folio.addPart(key, section);
        _folio.addPart(key, new Article("a1", null, section));
        _folio.setRoot(key, _root);
        _folio.setInstalled(key, true);
        _folio.setViewable(key, true);
        section.setInstalled(key, true);
        _folio.persist();
        _libraryModel = _graph.get(LibraryModel.class);
        // Registers the folio in the model the archive works on, so the tests can check whether it
        // stays in the library or leaves it.
        _libraryModel.getFolios().put(_folio.getId(), _folio);
    }

    @After
    public void resetDatabase() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void archivingResetsTheFolioAndRemovesTheArchiveRow() throws Exception {
        FolioArchive archive = _graph.get(OperationFactory.class).createFolioArchive(_folio);
        archive.start(NOW);

        assertEquals(OperationState.COMPLETED, archive.getState());
        assertFalse(_root.exists());
        assertFalse(_folio.isViewable());
        assertFalse(_folio.isInstalled());
        assertFalse(_folio.getPartsMap().get("s1").isInstalled());
        // The archive's own row is gone once it completes, while the folio row and the library
        // entry stay.
        assertNull(FolioArchive.getDao().queryForId(archive.getId()));
        assertNotNull(Folio.getDao().queryForId("f1"));
        assertTrue(_libraryModel.getFolios().containsKey("f1"));
        // Clearing the cache makes the next query read the row, proving the reset flags were
        // persisted and not only set in memory.
        _graph.get(ModelObjectCache.class).clearAll();
        Folio stored = Folio.getDao().queryForId("f1");
        assertFalse(stored.isViewable() || stored.isInstalled() || stored.getPartsMap().get("s1").isInstalled());
    }

    @Test
    public void inTheContentViewerSignedOutTheFolioLeavesTheLibrary() throws Exception {
        FolioArchive archive = _graph.get(OperationFactory.class).createFolioArchive(_folio);
        archive._settingsService = new SettingsService(MainApplication.getAppContext()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        };
        // Supplies the entitlement service as the authentication provider; nothing in this test
        // signs it in.
        archive._authenticationProvider = _graph.get(EntitlementService.class);
        archive.start(NOW);

        assertEquals(OperationState.COMPLETED, archive.getState());
        assertFalse(_libraryModel.getFolios().containsKey("f1"));
        assertNull(Folio.getDao().queryForId("f1"));
        // Removal reaches the folio's section rows too, leaving the section table empty.
        assertTrue(Section.getDao().queryForAll().isEmpty());
    }

    @Test
    public void aRecoverableFailureKeepsTheArchiveRow() throws Exception {
        FolioArchive archive = new FolioArchive() {
            @Override
            protected void doWork() throws Throwable {
                // Writes the archive row before failing, so the check below can show that a
                // temporary failure leaves it in place.
                persist();
                ViewerException busy = new OperationException(ViewerExceptionCode.SERVICE_UNAVAILABLE, "busy");
                // Marking the exception temporary is what makes the failure non-terminal.
                busy.temporary = true;
                throw busy;
            }
        };
        archive.setFolio(_folio);
        archive.start(NOW);

        assertEquals(OperationState.FAILED, archive.getState());
        assertFalse(archive.isFailureTerminal());
        assertNotNull(FolioArchive.getDao().queryForId(archive.getId()));
    }

    @Test
    public void aPausedArchiveStoredAtStopResumesWhenRestored() throws Exception {
        FolioArchive archive = _graph.get(OperationFactory.class).createFolioArchive(_folio);
        archive.pause();
        // With the cache cleared, the new OperationManager can only find the archive through its
        // stored row.
        _graph.get(ModelObjectCache.class).clearAll();

        // Constructing a manager is enough to restore and resume stored operations; the loops
        // below poll because that work runs off this thread.
        new OperationManager();

        // Polls up to 100 times at 50 ms, about five seconds, before the assertion decides.
        for (int i = 0; i < 100 && _root.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(_root.exists());
        for (int i = 0; i < 100 && FolioArchive.getDao().queryForId(archive.getId()) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(FolioArchive.getDao().queryForId(archive.getId()));
        assertFalse(Folio.getDao().queryForId("f1").isViewable());
    }
}
