package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.signal.collection.SignalingArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OperationManager {
    @Inject
    public OperationManager() {
    }

    public SignalingArrayList<Operation<?>> getCurrentOperations() {
        throw new UnsupportedOperationException();
    }
}
