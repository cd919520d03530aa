/*
 * Checks that a signal calls its handlers in the order they were added, and that handlers added
 * with addOnce run only once. It also checks that removing a handler during a dispatch takes
 * effect at once, including for the dispatch still in progress.
 */
package it.eli.quattrozampe.signal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SignalTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets a fresh signal and call
     * list.
     */
    private final SignalFactory.SignalImpl<String> _signal = new SignalFactory().createSignal();
    private final List<String> _calls = new ArrayList<String>();

    @Test
    public void addOnceFiresOnce() {
        _signal.addOnce(record("once"));
        _signal.add(record("always"));

        _signal.dispatch("a");
        _signal.dispatch("b");

        // In order: "once" runs before "always" on "a" because it was added first. On "b" it is
        // already gone, so only "always" runs.
        assertEquals("[once:a, always:a, always:b]", _calls.toString());
    }

    @Test
    public void aHandlerRemovedWhileDispatchingIsNotCalled() {
        final Signal.Handler<String> second = record("second");
        _signal.add(new Signal.Handler<String>() {
            @Override
            public void onDispatch(String data) {
                _calls.add("first:" + data);
                // Removing itself means "b" reaches no handler. Removing second means second
                // misses even the current dispatch of "a", which the expected "[first:a]" shows.
                _signal.remove(this);
                _signal.remove(second);
            }
        });
        _signal.add(second);

        _signal.dispatch("a");
        _signal.dispatch("b");

        assertEquals("[first:a]", _calls.toString());
    }

    /**
     * Builds a handler that records each call as "name:data" in _calls.
     */
    private Signal.Handler<String> record(final String name) {
        return new Signal.Handler<String>() {
            @Override
            public void onDispatch(String data) {
                _calls.add(name + ":" + data);
            }
        };
    }
}
