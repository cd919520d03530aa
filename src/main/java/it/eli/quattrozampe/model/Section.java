/*
 * A folio part stored in its own table, with one DAO shared by all sections.
 */
package it.eli.quattrozampe.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.persistence.PersistenceManager;

import java.sql.SQLException;

import javax.inject.Inject;

@DatabaseTable
public class Section extends FolioPart {
    @Inject static PersistenceManager _persistenceManager;
    private static Dao<Section, String> _dao = null;

    /**
     * Makes the DAO on the first call and reuses it afterwards. The static manager must already be
     * injected, since it is read here.
     */
    public static Dao<Section, String> getDao() throws SQLException {
        if (null == _dao)
            _dao = _persistenceManager.createDao(Section.class);
        return _dao;
    }

    protected Section() {
    }

    public Section(String id) {
        super(id);
    }
}
