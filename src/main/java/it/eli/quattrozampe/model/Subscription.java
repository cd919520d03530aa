/*
 * A table row keyed by a string id, with a persistence manager injected statically into the class.
 */
package it.eli.quattrozampe.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.persistence.PersistenceManager;

import javax.inject.Inject;

@DatabaseTable
public class Subscription {
    @Inject static PersistenceManager _persistenceManager;

    @DatabaseField(id = true)
    private String _id;
}
