package it.eli.quattrozampe.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.model.vo.ArticleDescriptor;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.ModificationKey;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * An article of a folio. Its files are in the directory named by its id under the folio's root.
 */
@DatabaseTable
public class Article extends FolioPart {
    @Inject static PersistenceManager _persistenceManager;
    private static Dao<Article, String> _dao = null;

    @DatabaseField
    private String _sectionId;

    public static Dao<Article, String> getDao() throws SQLException {
        if (null == _dao)
            _dao = _persistenceManager.createDao(Article.class);
        return _dao;
    }

    protected Article() {
    }

    public Article(String id, Section section) {
        super(id);
        _sectionId = section.getId();
    }

    public Section getSection() {
        return (Section) getFolio().getPartsMap().get(_sectionId);
    }

    public File getRoot() {
        return new File(getFolio().getRoot(), getId());
    }

    public String getAndResetNamedAnchor() {
        throw new UnsupportedOperationException();
    }

    public boolean isTrustedContent() {
        throw new UnsupportedOperationException();
    }

    public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }
}
