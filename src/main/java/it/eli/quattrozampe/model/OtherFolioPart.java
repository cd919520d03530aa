/*
 * A folio part kept in its own table, with a persistence manager injected statically.
 */
package it.eli.quattrozampe.model;

import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.persistence.PersistenceManager;

import javax.inject.Inject;

@DatabaseTable
public class OtherFolioPart extends FolioPart {
    @Inject static PersistenceManager _persistenceManager;
}
