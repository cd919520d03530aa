/*
 * Stores an article's section id and title in the Article table and ties the article to its folio
 * at run time. Its section is found on every call through the folio's parts, using the stored id.
 * updateWith sets the parsed descriptor and then dispatches the parsed signal. checkKey widens the
 * base rule so that the section's current state-changing operation, such as a SectionDownload, may
 * also change the article.
 */
package it.eli.quattrozampe.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.model.vo.ArticleDescriptor;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ModificationKey;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * An article of a folio. Its files are in the directory named by its id under the folio's root;
 * its pages and overlays are known once its Folio.xml has been parsed.
 */
@DatabaseTable
public class Article extends FolioPart {
    @Inject static PersistenceManager _persistenceManager;
    private static Dao<Article, String> _dao = null;

    @DatabaseField
    private String _sectionId;
    @DatabaseField
    private String _title;

    private volatile ArticleDescriptor _descriptor;
    private String _namedAnchor;
    private final SignalFactory.SignalImpl<Article> _parsedSignal = new SignalFactory.SignalImpl<Article>();

    /**
     * Created on the first call from the injected static manager; calling before that injection
     * throws a NullPointerException.
     */
    public static Dao<Article, String> getDao() throws SQLException {
        if (null == _dao)
            _dao = _persistenceManager.createDao(Article.class);
        return _dao;
    }

    /**
     * Needed by ORMLite to build articles from table rows.
     */
    protected Article() {
    }

    public Article(String id, String title, Section section) {
        super(id);
        _title = title;
        _sectionId = section.getId();
    }

    public String getTitle() {
        return _title;
    }

    @Override
    protected void checkKey(ModificationKey key) {
        if (!isHeldBy(getSection(), key)) {
            super.checkKey(key);
        }
    }

    public Section getSection() {
        // Gives null when no part has this id, and throws ClassCastException when the part with
        // this id is an article.
        return (Section) getFolio().getPartsMap().get(_sectionId);
    }

    public File getRoot() {
        return new File(getFolio().getRoot(), getId());
    }

    /**
     * Null until the article has been parsed.
     */
    public ArticleDescriptor getDescriptor() {
        return _descriptor;
    }

    /**
     * Dispatched when the article's pages and overlays are known.
     */
    public Signal<Article> getParsedSignal() {
        return _parsedSignal;
    }

    /**
     * The anchor to open the article's HTML at, once.
     */
    public synchronized String getAndResetNamedAnchor() {
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }

    public boolean isTrustedContent() {
        // The volatile field is read only once, so the null check and the flag come from the same
        // descriptor.
        ArticleDescriptor descriptor = _descriptor;
        return descriptor != null && descriptor.trusted;
    }

    public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
        checkKey(key);
        _descriptor = descriptor;
        // Dispatched after the assignment, so handlers that call getDescriptor see the new value.
        _parsedSignal.dispatch(this);
    }
}
