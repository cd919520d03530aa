/*
 * Stores one part of a folio as a row keyed by the folio's local storage id joined to the part's
 * own id. A part is built with its id alone. attach then links it to a folio, fills the folioId
 * column that queryForFolio filters on, and records the part's position.
 */
package it.eli.quattrozampe.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.SelectArg;

import it.eli.quattrozampe.utils.ModificationKey;

import java.sql.SQLException;
import java.util.List;

/**
 * A part of a folio: a section, an article or another part. Its row is keyed by the folio's id and
 * its own, and its index keeps the folio's order.
 */
public class FolioPart extends ContentImpl {
    @DatabaseField(id = true)
    private String _localStorageId;
    @DatabaseField
    private String _id;
    @DatabaseField(columnName = "folioId")
    private String _folioId;
    @DatabaseField
    private int _index;

    private Folio _folio;

    protected FolioPart() {
    }

    protected FolioPart(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public String getLocalStorageId() {
        return _localStorageId;
    }

    public Folio getFolio() {
        return _folio;
    }

    @Override
    protected void checkKey(ModificationKey key) {
        // A key held by the owning folio is enough, and any other key falls through to the
        // parent's check.
        if (!isHeldBy(_folio, key)) {
            super.checkKey(key);
        }
    }

    int getIndex() {
        return _index;
    }

    void attach(Folio folio, int index) {
        _folio = folio;
        _folioId = folio.getLocalStorageId();
        // The row key is set only here, so a part has no row key before attach. For example, folio
        // F and part id a give F/a.
        _localStorageId = _folioId + "/" + _id;
        _index = index;
    }

    static <P extends FolioPart> List<P> queryForFolio(Dao<P, String> dao, Folio folio) throws SQLException {
        return dao.queryBuilder().where().eq("folioId", new SelectArg(folio.getLocalStorageId())).query();
    }
}
