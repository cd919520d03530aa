/*
 * Tests the overlay auto-start rules of OverlayLifecycleDelegate by subclassing it so that each
 * onAutoStart call adds to a counter. With no delay, the delegate gets no executor and starts are
 * counted at once. With a delay, the fake executor only collects starters in _queued. The second
 * test runs those starters by hand after pausing the activity or leaving the view, to check that
 * none of them still starts.
 */
package it.eli.quattrozampe.content.overlays;

import static org.junit.Assert.assertEquals;

import android.view.View;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.folioview.controller.WindowLocation;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayLifecycleDelegateTest {
    /**
     * Taken from the application graph, so pausing it in the second test reaches the same service
     * the delegate was built with.
     */
    private final ActivityLifecycleService _lifecycle = MainApplication.getApplication().getApplicationGraph().get(ActivityLifecycleService.class);
    private final List<Runnable> _queued = new ArrayList<Runnable>();
    /**
     * Never runs anything itself: a delayed start fires only when a test runs the collected
     * runnables.
     */
    private final Executor _executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            _queued.add(runnable);
        }
    };
    private int _starts;

    @Test
    public void autoStartsOnceInViewAndFocusedAndAgainAfterRefocus() {
        OverlayLifecycleDelegate delegate = delegate(0);

        // Being in view is not enough, so no start is counted until focus comes too.
        delegate.onInView();
        assertEquals(0, _starts);
        delegate.onFocus();
        delegate.onInView();
        assertEquals(1, _starts);
        // Losing focus and getting it back while still in view starts again, taking the count from
        // 1 to 2.
        delegate.onUnfocus();
        delegate.onFocus();
        assertEquals(2, _starts);
    }

    @Test
    public void aDelayedStartIsCancelledByPausingOrLeavingTheView() {
        OverlayLifecycleDelegate delegate = delegate(500);
        delegate.onInView();
        delegate.onFocus();
        // The steps from here are expected to queue exactly two starters. Running them must add no
        // start, because each was scheduled before a pause or a move out of view.
        _lifecycle.activityPaused(Robolectric.buildActivity(FolioActivity.class).get());
        delegate.onNear(1, WindowLocation.AFTER);
        delegate.onInView();
        delegate.onNear(1, WindowLocation.AFTER);

        for (Runnable starter : _queued) {
            starter.run();
        }

        assertEquals(2, _queued.size());
        assertEquals(0, _starts);
    }

    private OverlayLifecycleDelegate delegate(int delay) {
        // A zero delay passes a null executor, so the executor is only given when delay > 0 and
        // starts then need it.
        return new OverlayLifecycleDelegate(new Content(), true, delay, delay > 0 ? _executor : null, _lifecycle, new SignalFactory()) {
            @Override
            public void onAutoStart() {
                _starts++;
            }
        };
    }

    /**
     * The tests only exercise the delegate's own state, so every getter here returns null.
     */
    private static class Content implements IOverlayView {
        @Override
        public View getView() {
            return null;
        }

        @Override
        public IContentLifecycle getLifecycleDelegate() {
            return null;
        }

        @Override
        public Article getArticle() {
            return null;
        }

        @Override
        public Overlay getData() {
            return null;
        }
    }
}
