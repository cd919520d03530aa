package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.folioview.model.VideoOverlayViewModel;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

public class VideoOverlayView implements IOverlayView {
    public VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation, OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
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
