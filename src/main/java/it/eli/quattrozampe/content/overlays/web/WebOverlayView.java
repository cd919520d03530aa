package it.eli.quattrozampe.content.overlays.web;

import android.content.Context;
import android.view.View;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.IOverlayDataStore;
import it.eli.quattrozampe.content.overlays.IOverlayView;
import it.eli.quattrozampe.foliomodel.WebviewOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

public class WebOverlayView implements IOverlayView {
    public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore dataStore, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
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
