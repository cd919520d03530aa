/*
 * Makes signals whose handler list is copy-on-write, with a concurrent set marking the handlers
 * that run once. dispatch walks a snapshot of the list but checks that each handler is still in
 * the live list, which is how a removal during a dispatch takes effect.
 */
package it.eli.quattrozampe.signal;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * The owner's side of a signal: only the owner dispatches. Handlers may add or remove handlers
     * while a dispatch runs; one removed during a dispatch is not called by it.
     */
    public static class SignalImpl<T> implements Signal<T> {
        private final List<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
        private final Set<Handler<T>> _onceHandlers = Collections.newSetFromMap(new ConcurrentHashMap<Handler<T>, Boolean>());

        @Override
        public void add(Handler<T> handler) {
            // Adding a handler twice keeps one entry, so it is called once per dispatch.
            if (!_handlers.contains(handler)) {
                _handlers.add(handler);
            }
        }

        @Override
        public void addOnce(Handler<T> handler) {
            // Also turns a handler already added with add into a one-time handler.
            _onceHandlers.add(handler);
            add(handler);
        }

        @Override
        public void remove(Handler<T> handler) {
            // A handler that was never added, null among them, is not there to remove.
            if (handler != null) {
                _handlers.remove(handler);
                _onceHandlers.remove(handler);
            }
        }

        public void dispatch(T data) {
            for (Handler<T> handler : _handlers) {
                if (!_handlers.contains(handler)) {
                    continue;
                }
                // remove both tests and clears the mark, and the handler leaves the list before it
                // runs. So a nested dispatch from inside the handler won't call it again.
                if (_onceHandlers.remove(handler)) {
                    _handlers.remove(handler);
                }
                handler.onDispatch(data);
            }
        }
    }
}
