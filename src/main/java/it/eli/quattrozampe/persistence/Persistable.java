/*
 * Model objects that write and delete their own rows, where either step may throw SQLException.
 */
package it.eli.quattrozampe.persistence;

import java.sql.SQLException;

/**
 * A model object that stores itself in the database and removes itself from it.
 */
public interface Persistable {
    void persist() throws SQLException;

    void unpersist() throws SQLException;
}
