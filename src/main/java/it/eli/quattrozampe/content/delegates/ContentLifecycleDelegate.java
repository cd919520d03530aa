/*
 * Holds the lifecycle of one piece of content in volatile fields, and the reader's callbacks
 * overwrite those fields directly. Window callbacks move the state among EXITED, FAR, NEAR and
 * IN_VIEW without checking their order. Focus is a plain flag, and blockers sit in a synchronized
 * set. The ready state is the only value whose changes are broadcast, through a signal. Subclasses
 * override the callbacks and call super so these fields stay current.
 */
package it.eli.quattrozampe.content.delegates;

import it.eli.quattrozampe.content.IContent;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.folioview.controller.WindowLocation;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Follows a piece of content through the reader: in view, near or far from the window, or exited;
 * focused while its article is the current one; blocked while anything hides it. The content tells
 * how ready it is to be shown, and the delegate dispatches each change.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {
    protected final IContent _content;
    protected final LoadPriority.ContentType _contentType;
    /**
     * Starts as EXITED, so content that never got a window callback reads as exited.
     */
    protected volatile LifecycleState _state = LifecycleState.EXITED;
    protected volatile boolean _isFocused;
    /**
     * Being a set, it stores a blocker added twice only once, and a single remove clears it.
     */
    protected final Set<Object> _visibilityBlockers = Collections.synchronizedSet(new HashSet<Object>());

    private volatile ReadyState _readyState = ReadyState.NOT_READY;
    private final SignalFactory.SignalImpl<IContent> _readyToDisplaySignal;

    public ContentLifecycleDelegate(IContent content, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        _content = content;
        _contentType = contentType;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    public LifecycleState getState() {
        return _state;
    }

    public boolean isFocused() {
        return _isFocused;
    }

    public void onInView() {
        _state = LifecycleState.IN_VIEW;
    }

    /**
     * The distance and window location are not kept; only the state changes.
     */
    public void onNear(int offscreensAway, WindowLocation location) {
        _state = LifecycleState.NEAR;
    }

    public void onFar(int offscreensAway, WindowLocation location) {
        _state = LifecycleState.FAR;
    }

    public void onExitFar() {
        _state = LifecycleState.EXITED;
    }

    public void onFocus() {
        _isFocused = true;
    }

    public void onUnfocus() {
        _isFocused = false;
    }

    public void addVisibilityBlocker(Object visibilityBlocker) {
        _visibilityBlockers.add(visibilityBlocker);
    }

    public boolean removeVisibilityBlocker(Object visibilityBlocker) {
        return _visibilityBlockers.remove(visibilityBlocker);
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    /**
     * Dispatches only on an actual change, so setting READY twice notifies handlers once. Handlers
     * receive the content rather than the state, and read getReadyState for the new value, which
     * is written before the dispatch.
     */
    public void setReadyState(ReadyState readyState) {
        if (_readyState != readyState) {
            _readyState = readyState;
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.remove(handler);
    }
}
