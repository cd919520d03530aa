/*
 * Drives ContentReadyHandler with stub contents whose ready states are set by hand, and records
 * its show and hide callbacks in order. The threshold passed to the handler decides which state
 * counts as ready enough.
 */
package it.eli.quattrozampe.content;

import static org.junit.Assert.assertEquals;

import android.view.View;

import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.delegates.IContentLifecycle.ReadyState;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentReadyHandlerTest {
    /**
     * Shared by the listener and the asserts. JUnit builds a new instance for each test, so every
     * test starts with an empty log.
     */
    private final List<String> _calls = new ArrayList<String>();
    private final ContentReadyHandler.ContentReadyListener _listener = new ContentReadyHandler.ContentReadyListener() {
        @Override
        public void onShowContent(Object key) {
            _calls.add("show");
        }

        @Override
        public void onHideContent(Object key) {
            _calls.add("hide");
        }
    };

    @Test
    public void showsOnceAllContentIsReadyAndHidesWhenOneFallsBack() {
        Content first = new Content();
        Content second = new Content();
        first._delegate.setReadyState(ReadyState.READY);
        // With a PARTIALLY_READY threshold, first is READY and second is still in its initial
        // state, so nothing shows yet.
        ContentReadyHandler handler = new ContentReadyHandler("key", Arrays.<IContent>asList(first, second), _listener, ReadyState.PARTIALLY_READY, new ThreadUtils());
        assertEquals("[]", _calls.toString());

        // Expected log after these steps: show once both contents reach the threshold, hide when
        // first falls back to NOT_READY, and show again after first recovers while the handler is
        // disabled and is then re-enabled.
        second._delegate.setReadyState(ReadyState.PARTIALLY_READY);
        second._delegate.setReadyState(ReadyState.READY);
        first._delegate.setReadyState(ReadyState.NOT_READY);
        handler.setEnabled(false);
        first._delegate.setReadyState(ReadyState.READY);
        handler.setEnabled(true);

        assertEquals("[show, hide, show]", _calls.toString());
    }

    @Test
    public void noContentShowsAtOnce() {
        // An empty list has nothing to wait for, so the constructor reports show before it
        // returns.
        new ContentReadyHandler("key", new ArrayList<IContent>(), _listener, ReadyState.READY, new ThreadUtils());
        assertEquals("[show]", _calls.toString());
    }

    private static class Content implements IContent {
        /**
         * A real ContentLifecycleDelegate with its own SignalFactory, so state changes reach the
         * handler the same way they do in the app.
         */
        final ContentLifecycleDelegate _delegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.TILE_FOREGROUND, new SignalFactory());

        @Override
        public View getView() {
            // Null is returned; these tests use only the lifecycle delegate.
            return null;
        }

        @Override
        public IContentLifecycle getLifecycleDelegate() {
            return _delegate;
        }
    }
}
