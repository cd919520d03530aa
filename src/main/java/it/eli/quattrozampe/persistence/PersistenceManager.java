package it.eli.quattrozampe.persistence;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager {
    @Inject
    public PersistenceManager() {
    }

    public <T> Dao<T, String> createDao(Class<T> clazz) throws SQLException {
        throw new UnsupportedOperationException();
    }
}
