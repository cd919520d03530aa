/*
 * A HashMap that dispatches the value of each put, and the prior value of each removal that found
 * its key, each as a one-element list. Keys are never dispatched.
 */
package it.eli.quattrozampe.signal.collection;

import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * A map that dispatches the values put into it and removed from it, each time as a list.
 */
@SuppressWarnings("serial")
public class SignalingHashMap<K, V> extends HashMap<K, V> {
    @Inject static SignalFactory _signalFactory;

    private final SignalFactory.SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();
    private final SignalFactory.SignalImpl<List<V>> _removeSignal = _signalFactory.createSignal();

    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        // Fires on every put, including one that replaces an existing key. The replaced value is
        // returned but not signaled as removed.
        _addSignal.dispatch(Collections.singletonList(value));
        return old;
    }

    @Override
    public V remove(Object key) {
        // Checked first because a null value and a missing key both make remove return null.
        boolean present = containsKey(key);
        V old = super.remove(key);
        if (present) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }
}
