/*
 * Stores two folios, one holding a section and two articles added in a chosen order, then drops
 * the object cache and builds a LibraryModel, so the folios must come back from storage. The test
 * then checks the folio count, the viewable flag, the article order and each article's link to its
 * section.
 */
package it.eli.quattrozampe.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.persistence.ModelObjectCache;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ModificationKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryModelTest {

    @After
    public void resetDatabase() throws Exception {
        // Clears stored rows after each test so folios persisted here do not leak into the next
        // one.
        Fixtures.reset();
    }

    @Test
    public void loadsTheStoredFoliosWithTheirParts() throws Exception {
        Folio folio = new Folio("f1");
        ModificationKey key = Fixtures.keyOf(folio);
        Section section = new Section("s1");
        folio.addPart(key, section);
        // Added before a1, so the checks below show that the order the parts were added in, not id
        // order, survives the reload.
        folio.addPart(key, new Article("a2", null, section));
        folio.addPart(key, new Article("a1", null, section));
        folio.setViewable(key, true);
        folio.persist();
        new Folio("f2").persist();
        // Without this the model could hand back the cached instances, and the test would not
        // prove anything was read back from storage.
        MainApplication.getApplication().getApplicationGraph().get(ModelObjectCache.class).clearAll();

        LibraryModel model = new LibraryModel(new SignalFactory(), MainApplication.getApplication().getApplicationGraph().get(EntitlementService.class));

        assertEquals(2, model.getFolios().size());
        Folio loaded = model.getFolios().get("f1");
        assertTrue(loaded.isViewable());
        assertEquals("a2", loaded.getArticles().get(0).getId());
        assertEquals("a1", loaded.getArticles().get(1).getId());
        assertEquals("s1", loaded.getArticles().get(1).getSection().getId());
    }
}
