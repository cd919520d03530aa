/*
 * Wires every DAO the same way. It is built on the connection of a database helper fetched only
 * when the first DAO is made. It is then given the shared object cache and a factory that injects
 * each row it constructs. The cache makes repeated reads of a row return one instance. The factory
 * gives rows read from the database the same injected dependencies as graph-made objects.
 */
package it.eli.quattrozampe.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.ObjectFactory;

import dagger.ObjectGraph;

import java.lang.reflect.Constructor;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Makes the DAOs of the persisted classes. Rows share one object cache, so a row read twice is one
 * object, and are built through the graph, so their injected fields are filled.
 */
@Singleton
public class PersistenceManager {
    // A provider, so the database helper is made on the first DAO rather than when the statics
    // are injected at start.
    private final Provider<ApplicationOpenHelper> _openHelper;
    private final ModelObjectCache _objectCache;
    private final ObjectGraph _graph;

    @Inject
    public PersistenceManager(Provider<ApplicationOpenHelper> openHelper, ModelObjectCache objectCache, ObjectGraph graph) {
        _openHelper = openHelper;
        _objectCache = objectCache;
        _graph = graph;
    }

    public <T> Dao<T, String> createDao(Class<T> clazz) throws SQLException {
        Dao<T, String> dao = DaoManager.createDao(_openHelper.get().getConnectionSource(), clazz);
        dao.setObjectCache(_objectCache);
        dao.setObjectFactory(new ObjectFactory<T>() {
            @Override
            public T createObject(Constructor<T> constructor, Class<T> dataClass) throws SQLException {
                try {
                    // Lets protected no-argument constructors, as in Section, still be called.
                    constructor.setAccessible(true);
                    T row = constructor.newInstance();
                    // Fills the row's injected members before ORMLite sets its column values on
                    // it.
                    _graph.inject(row);
                    return row;
                } catch (Exception e) {
                    // Any reflection or injection failure reaches the DAO caller as an
                    // SQLException naming the class.
                    throw new SQLException("Could not build a " + dataClass.getName(), e);
                }
            }
        });
        return dao;
    }
}
