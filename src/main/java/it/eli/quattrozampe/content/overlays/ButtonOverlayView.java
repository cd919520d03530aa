package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.analytics.overlays.OverlayTracker;
import it.eli.quattrozampe.content.RendererFactory;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.foliomodel.ButtonOverlay;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

public class ButtonOverlayView implements IOverlayView {
    public ButtonOverlayView(Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation, OverlayBindingActionService bindingService, RendererFactory rendererFactory, SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
        throw new UnsupportedOperationException();
    }

    public OverlayTracker getTracker() {
        throw new UnsupportedOperationException();
    }

    @Override
    public View getView() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Article getArticle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Overlay getData() {
        throw new UnsupportedOperationException();
    }
}
