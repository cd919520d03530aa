package it.eli.quattrozampe.model;

import it.eli.quattrozampe.persistence.PersistenceManager;

import javax.inject.Inject;

public class OtherFolioPart extends FolioPart {
    @Inject static PersistenceManager _persistenceManager;

}
