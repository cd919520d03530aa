package it.eli.quattrozampe;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;

import it.eli.quattrozampe.library.operation.FolioArchive;
import it.eli.quattrozampe.library.operation.FolioDownload;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.ContentImpl;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.utils.ModificationKey;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state from one test to the next: ORMLite's helper and DAO caches and
 * the static DAOs of the model. Tests that open the database call reset() after themselves.
 */
public final class DatabaseReset {
    private DatabaseReset() {
    }

    public static void reset() throws Exception {
        while (isOpen()) {
            OpenHelperManager.releaseHelper();
        }
        DaoManager.clearCache();
        for (Class<?> type : new Class<?>[] {Folio.class, Section.class, Article.class, FolioArchive.class, FolioDownload.class}) {
            Field dao = type.getDeclaredField("_dao");
            dao.setAccessible(true);
            dao.set(null, null);
        }
    }

    /**
     * A content's own key, read as FolioActivity reads it.
     */
    public static ModificationKey keyOf(ContentImpl content) throws Exception {
        Field key = ContentImpl.class.getDeclaredField("modificationKey");
        key.setAccessible(true);
        return (ModificationKey) key.get(content);
    }

    private static boolean isOpen() throws Exception {
        Field helper = OpenHelperManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        return helper.get(null) != null;
    }
}
