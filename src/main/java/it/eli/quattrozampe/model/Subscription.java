package it.eli.quattrozampe.model;

import it.eli.quattrozampe.persistence.PersistenceManager;

import javax.inject.Inject;

public class Subscription {
    @Inject static PersistenceManager _persistenceManager;
}
