package it.eli.quattrozampe.model;

import it.eli.quattrozampe.persistence.PersistenceManager;

import javax.inject.Inject;

public class Section extends FolioPart {
    @Inject static PersistenceManager _persistenceManager;

    public boolean isInstalled() {
        throw new UnsupportedOperationException();
    }
}
