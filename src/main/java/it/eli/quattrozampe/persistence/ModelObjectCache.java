package it.eli.quattrozampe.persistence;

public class ModelObjectCache {
    public <T, ID> void silentPut(Class<T> clazz, ID id, T data) {
        throw new UnsupportedOperationException();
    }
}
