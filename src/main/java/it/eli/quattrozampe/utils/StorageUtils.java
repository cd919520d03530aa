package it.eli.quattrozampe.utils;

import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageUtils {
    @Inject
    public StorageUtils() {
    }

    public StorageLocation getLocation(String volumeId) {
        throw new UnsupportedOperationException();
    }

    public Signal<Void> getStorageChangedSignal() {
        throw new UnsupportedOperationException();
    }
}
