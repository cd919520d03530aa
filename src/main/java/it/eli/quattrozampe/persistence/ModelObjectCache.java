/*
 * Implements ORMLite's object cache as a concurrent map per class, each mapping ids to objects.
 * Every operation first finds or creates the inner map for its class. So registerClass needs no
 * separate setup, and a get on an unknown class returns null rather than failing. silentPut lets
 * code outside the DAO seed the cache.
 */
package it.eli.quattrozampe.persistence;

import com.j256.ormlite.dao.ObjectCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps every model object read or stored, by class and id, so each row is one object in memory.
 */
@Singleton
public class ModelObjectCache implements ObjectCache {
    private final ConcurrentHashMap<Class<?>, Map<Object, Object>> _objects = new ConcurrentHashMap<Class<?>, Map<Object, Object>>();

    @Inject
    public ModelObjectCache() {
    }

    @Override
    public <T> void registerClass(Class<T> clazz) {
        objects(clazz);
    }

    @Override
    public <T, ID> T get(Class<T> clazz, ID id) {
        return clazz.cast(objects(clazz).get(id));
    }

    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data) {
        objects(clazz).put(id, data);
    }

    /**
     * Puts an object that has not come through the DAO, such as a new operation, so that reading
     * its row gives this object.
     */
    public <T, ID> void silentPut(Class<T> clazz, ID id, T data) {
        put(clazz, id, data);
    }

    @Override
    public <T, ID> void remove(Class<T> clazz, ID id) {
        objects(clazz).remove(id);
    }

    @Override
    public <T, ID> T updateId(Class<T> clazz, ID oldId, ID newId) {
        // Moving an entry starts by removing the old id. When nothing was under that id, nothing
        // is added and null is returned.
        Object data = objects(clazz).remove(oldId);
        if (data != null) {
            objects(clazz).put(newId, data);
        }
        return clazz.cast(data);
    }

    @Override
    public <T> void clear(Class<T> clazz) {
        objects(clazz).clear();
    }

    @Override
    public void clearAll() {
        // Drops every class's map, and later calls recreate them empty.
        _objects.clear();
    }

    @Override
    public <T> int size(Class<T> clazz) {
        return objects(clazz).size();
    }

    @Override
    public int sizeAll() {
        int size = 0;
        for (Map<Object, Object> objects : _objects.values()) {
            size += objects.size();
        }
        return size;
    }

    private Map<Object, Object> objects(Class<?> clazz) {
        Map<Object, Object> objects = _objects.get(clazz);
        if (objects == null) {
            objects = new ConcurrentHashMap<Object, Object>();
            // Two threads can both miss. putIfAbsent keeps whichever map got in first, so both use
            // the same one and no entries are lost.
            Map<Object, Object> existing = _objects.putIfAbsent(clazz, objects);
            objects = existing != null ? existing : objects;
        }
        return objects;
    }
}
