package it.eli.quattrozampe.content.delegates;

import it.eli.quattrozampe.content.IContent;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.folioview.controller.WindowLocation;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import java.util.Set;

public class ContentLifecycleDelegate implements IContentLifecycle {
    protected IContent _content;
    protected LifecycleState _state;
    protected boolean _isFocused;
    protected Set<Object> _visibilityBlockers;

    public ContentLifecycleDelegate(IContent content, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        throw new UnsupportedOperationException();
    }

    public void onInView() {
        throw new UnsupportedOperationException();
    }

    public void onNear(int offscreensAway, WindowLocation location) {
        throw new UnsupportedOperationException();
    }

    public void onFar(int offscreensAway, WindowLocation location) {
        throw new UnsupportedOperationException();
    }

    public void onExitFar() {
        throw new UnsupportedOperationException();
    }

    public void onFocus() {
        throw new UnsupportedOperationException();
    }

    public void onUnfocus() {
        throw new UnsupportedOperationException();
    }

    public boolean removeVisibilityBlocker(Object visibilityBlocker) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReadyState getReadyState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        throw new UnsupportedOperationException();
    }
}
