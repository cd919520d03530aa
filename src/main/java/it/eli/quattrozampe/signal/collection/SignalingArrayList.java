/*
 * An ArrayList that dispatches a one-element list from its add signal on add(E). It does the same
 * from its remove signal when remove(Object) removes something. Only these two methods signal, and
 * other ways of changing the list run ArrayList's code unchanged.
 */
package it.eli.quattrozampe.signal.collection;

import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A list that dispatches the elements added to it and removed from it, each time as a list.
 */
@SuppressWarnings("serial")
public class SignalingArrayList<E> extends ArrayList<E> {
    @Inject static SignalFactory _signalFactory;

    /**
     * The static factory must be injected before any list is made, since these initializers read
     * it.
     */
    private final SignalFactory.SignalImpl<List<E>> _addSignal = _signalFactory.createSignal();
    private final SignalFactory.SignalImpl<List<E>> _removeSignal = _signalFactory.createSignal();

    public Signal<List<E>> getAddSignal() {
        return _addSignal;
    }

    public Signal<List<E>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public boolean add(E element) {
        super.add(element);
        _addSignal.dispatch(Collections.singletonList(element));
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object element) {
        boolean removed = super.remove(element);
        if (removed) {
            // The argument is reported, cast to E, and an element absent from the list gives no
            // signal.
            _removeSignal.dispatch(Collections.singletonList((E) element));
        }
        return removed;
    }
}
