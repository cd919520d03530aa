package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.foliomodel.MultiStateOverlay;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

public class MultiStateOverlayView implements IOverlayView {
    public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation, OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory slideshowTaskFactory, SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService) {
        throw new UnsupportedOperationException();
    }

    public static class PlaySlideshowTaskFactory {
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
