package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.foliomodel.AudioOverlay;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.MediaUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

public class AudioOverlayView implements IOverlayView {
    public AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaPlaybackManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory) {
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
