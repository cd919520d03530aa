/*
 * Shows one of several states, each a StateView built by OverlayFactory and stacked at full size;
 * every state but the current one is set GONE. Its lifecycle delegate updates itself first, then
 * passes each window and focus callback to the delegates of the overlays inside every state,
 * hidden ones included. On auto start it posts a slideshow task that steps through the states at
 * the overlay's interval while in view. Before each measure, every state view is placed against
 * this view's bounds.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import it.eli.quattrozampe.analytics.overlays.OverlayTracker;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.foliomodel.MultiStateOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.folioview.controller.WindowLocation;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current one of its states. As a slideshow it steps through them when it auto-starts.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final MultiStateOverlay _overlay;
    private final Orientation _orientation;
    private final OverlayLifecycleDelegate _lifecycleDelegate;
    private final List<StateView> _stateViews = new ArrayList<StateView>();
    private int _currentState;

    public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation, OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, final PlaySlideshowTaskFactory slideshowTaskFactory, SignalFactory signalFactory, final ThreadUtils threadUtils, OverlayBindingActionService bindingService) {
        super(context);
        _article = article;
        _overlay = overlay;
        _orientation = orientation;
        // One tracker is shared by all states, so their events are recorded against this overlay.
        OverlayTracker tracker = new OverlayTracker(article, overlay);
        for (MultiStateOverlay.State state : overlay.states) {
            StateView stateView = overlayFactory.createStateView(context, article, state, dataStore, orientation, tracker);
            _stateViews.add(stateView);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Created after the state views exist, since the forwarding callbacks reach them through
        // nestedDelegates.
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, overlay.autoStart, 0, null, activityLifecycleService, signalFactory) {
            @Override
            public void onAutoStart() {
                // The first step comes one interval after auto start, so the current state stays
                // up that long.
                threadUtils.postOnUiThread(slideshowTaskFactory.create(MultiStateOverlayView.this, threadUtils), _overlay.interval, false);
            }

            // The states' overlays follow the multi-state overlay's lifecycle.
            @Override
            public void onInView() {
                // super runs first so this delegate's own state is current before the nested
                // overlays are told.
                super.onInView();
                for (ContentLifecycleDelegate nested : nestedDelegates()) {
                    nested.onInView();
                }
            }

            @Override
            public void onNear(int offscreensAway, WindowLocation location) {
                super.onNear(offscreensAway, location);
                for (ContentLifecycleDelegate nested : nestedDelegates()) {
                    nested.onNear(offscreensAway, location);
                }
            }

            @Override
            public void onFar(int offscreensAway, WindowLocation location) {
                super.onFar(offscreensAway, location);
                for (ContentLifecycleDelegate nested : nestedDelegates()) {
                    nested.onFar(offscreensAway, location);
                }
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                for (ContentLifecycleDelegate nested : nestedDelegates()) {
                    nested.onExitFar();
                }
            }

            @Override
            public void onFocus() {
                super.onFocus();
                for (ContentLifecycleDelegate nested : nestedDelegates()) {
                    nested.onFocus();
                }
            }

            @Override
            public void onUnfocus() {
                super.onUnfocus();
                for (ContentLifecycleDelegate nested : nestedDelegates()) {
                    nested.onUnfocus();
                }
            }
        };
        // Ready at once; the states' own overlays report their readiness separately.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
        // Until this call every state view is visible; afterwards only state 0 is shown.
        showState(0);
    }

    /**
     * Builds a fresh list on each call, walking every state in order. The cast needs each nested
     * overlay's delegate to be a ContentLifecycleDelegate, otherwise it throws ClassCastException.
     */
    private List<ContentLifecycleDelegate> nestedDelegates() {
        List<ContentLifecycleDelegate> delegates = new ArrayList<ContentLifecycleDelegate>();
        for (StateView stateView : _stateViews) {
            for (IOverlayView view : stateView.getOverlayViews()) {
                delegates.add((ContentLifecycleDelegate) view.getLifecycleDelegate());
            }
        }
        return delegates;
    }

    public int getCurrentState() {
        return _currentState;
    }

    /**
     * An index outside the states hides them all: with 3 states, showState(5) sets every view
     * GONE.
     */
    public void showState(int index) {
        _currentState = index;
        for (int i = 0; i < _stateViews.size(); i++) {
            _stateViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (StateView stateView : _stateViews) {
            // Places every state, hidden ones too, using this view's bounds for the orientation
            // and the width from the measure spec, before super measures the children.
            stateView.place(FolioViewUtils.getBounds(this, _orientation), MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public Overlay getData() {
        return _overlay;
    }

    /**
     * Makes the task that steps a slideshow once through its states, one every interval, while
     * the overlay is in view.
     */
    public static class PlaySlideshowTaskFactory {
        public Runnable create(final MultiStateOverlayView view, final ThreadUtils threadUtils) {
            return new Runnable() {
                @Override
                public void run() {
                    // Example with 3 states, starting from state 0: it shows 1 and reposts, shows
                    // 2 and reposts, then next is 3, which is not below 3, so the task ends on the
                    // last state.
                    int next = view.getCurrentState() + 1;
                    // Once the overlay leaves the view, the task ends without advancing and does
                    // not repost itself.
                    if (next < view._stateViews.size() && view._lifecycleDelegate.getState() == IContentLifecycle.LifecycleState.IN_VIEW) {
                        view.showState(next);
                        // Reposts itself, so one task object carries the whole run.
                        threadUtils.postOnUiThread(this, view._overlay.interval, false);
                    }
                }
            };
        }
    }
}
