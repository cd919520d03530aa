/*
 * Generates the ORMLite table-configuration file as a standalone program. main passes the fixed
 * list of persisted classes to the inherited writeConfigFile, which writes their table and field
 * configuration into a raw resource file for the app to load at runtime.
 */
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import it.eli.quattrozampe.library.operation.FolioArchive;
import it.eli.quattrozampe.library.operation.FolioDownload;
import it.eli.quattrozampe.library.operation.FolioUpdate;
import it.eli.quattrozampe.library.operation.SectionDownload;
import it.eli.quattrozampe.library.operation.SectionUpdate;
import it.eli.quattrozampe.library.preview.FolioPreviewRecord;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.OtherFolioPart;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.model.Subscription;

import java.io.File;

public class ViewerDatabaseConfigUtil extends OrmLiteConfigUtil {
    /**
     * Membership decides which tables appear in the generated config; a persisted class left out
     * of this array gets no entry in the file.
     */
    private static final Class<?>[] CLASSES = new Class[] {
        FolioPreviewRecord.class,
        Folio.class,
        Article.class,
        Section.class,
        OtherFolioPart.class,
        SectionDownload.class,
        FolioDownload.class,
        FolioUpdate.class,
        FolioArchive.class,
        SectionUpdate.class,
        Subscription.class
    };

    public static void main(String[] args) throws Exception {
        // The path is relative to the working directory, so main must run from the module root for
        // the file to land under res/raw.
        writeConfigFile(new File("src/main/res/raw/ormlite_config.txt"), CLASSES);
    }
}
