package it.eli.quattrozampe.utils;

public class StorageLocation {
    public boolean canWrite() {
        throw new UnsupportedOperationException();
    }
}
