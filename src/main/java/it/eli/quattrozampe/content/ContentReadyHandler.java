/*
 * Watches a list of content items and tells a listener, under a key, when all of them have reached
 * a required ready state and when that stops being true. Each item is sorted into a pending set or
 * a ready set, and the handler subscribes to that item's ready-to-display signal. Every dispatch
 * moves the item between the sets and rechecks the overall state. The listener is called only when
 * the shown state changes. Dispatches from other threads are re-posted to the UI thread, so the
 * sets are changed there.
 */
package it.eli.quattrozampe.content;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.IOverlayView;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler implements Signal.Handler<IContent>
{
    private final Set<IContent> _pendingContent = new HashSet<IContent>();
    private final Set<IContent> _readyContent = new HashSet<IContent>();
    private final ThreadUtils _threadUtils;
    private final Object _key;
    private final ContentReadyListener _listener;
    private final List<IContent> _contentList;
    private final IContentLifecycle.ReadyState _readyState;
    /**
     * Readiness is an ordinal comparison: an item counts as ready when its state is declared at or
     * after the required ReadyState constant.
     */
    private final int _readyStateOrdinal;

    private boolean _enabled = true;
    /**
     * This starts as false, so the first check that finds no pending items calls onShowContent. An
     * empty content list therefore reports shown from inside the constructor.
     */
    private boolean _contentShown = false;

    public ContentReadyHandler(Object key, List<IContent> contentList, ContentReadyListener listener, IContentLifecycle.ReadyState readyState, ThreadUtils threadUtils)
    {
        _threadUtils = threadUtils;
        _key = key;
        _listener = listener;
        _contentList = contentList;
        _readyState = readyState;
        _readyStateOrdinal = readyState.ordinal();

        for (IContent content : contentList) {
            // Items already at or past the required state when the handler is built count as ready
            // at once.
            if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                _readyContent.add(content);
            }
            else {
                _pendingContent.add(content);
            }
            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }
        updateContentShown();
    }

    public void setEnabled(boolean enabled)
    {
        // Repeating the current value does nothing, so handlers are never registered twice for the
        // same item.
        if (_enabled != enabled) {
            _enabled = enabled;
            for (IContent content : _contentList) {
                if (_enabled) {
                    if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                        _readyContent.add(content);
                        _pendingContent.remove(content);
                    }
                    else {
                        _pendingContent.add(content);
                        _readyContent.remove(content);
                    }
                    content.getLifecycleDelegate().addReadyToDisplayHandler(this);
                }
                else {
                    // Disabling unsubscribes and empties both sets but leaves _contentShown
                    // unchanged, so no hide is reported. When the handler is enabled again the
                    // sets are rebuilt from each item's current state, and the listener hears only
                    // about a change from the last reported state.
                    content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
                    _pendingContent.clear();
                    _readyContent.clear();
                }
            }
            if (_enabled) {
                updateContentShown();
            }
        }
    }

    @Override public void onDispatch(final IContent data)
    {
        // The same call is re-posted to the UI thread. The _enabled check runs there at the time
        // the post executes, so a dispatch queued just before disabling is dropped.
        if (!_threadUtils.isMainThread()) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    onDispatch(data);
                }
            });
        }
        else if (_enabled) {
            IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
            // An item can drop back below the required state. It then returns to the pending set,
            // which can trigger onHideContent.
            if (readyState.ordinal() >= _readyStateOrdinal) {
                _readyContent.add(data);
                _pendingContent.remove(data);
            }
            else {
                _pendingContent.add(data);
                _readyContent.remove(data);
            }
            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, readyState, _readyState,
                    _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), (data instanceof IOverlayView) ? ((IOverlayView) data).getData().id : null);
            updateContentShown();
        }
    }

    private void updateContentShown()
    {
        // Example: with two items, one ready and one pending, the content stays hidden. When the
        // pending item dispatches a ready state, the pending set becomes empty and onShowContent
        // fires once. Later dispatches from items that are already ready do not fire it again.
        if (_pendingContent.isEmpty()) {
            if (!_contentShown) {
                _contentShown = true;
                _listener.onShowContent(_key);
            }
        }
        else {
            if (_contentShown) {
                _contentShown = false;
                _listener.onHideContent(_key);
            }
        }
    }

    /**
     * Both callbacks receive the key given to the constructor, so one listener can tell several
     * handlers apart.
     */
    public interface ContentReadyListener
    {
        void onShowContent(Object key);

        void onHideContent(Object key);
    }
}
