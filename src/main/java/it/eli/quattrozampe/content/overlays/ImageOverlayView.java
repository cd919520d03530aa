package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.foliomodel.ImageOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

public class ImageOverlayView implements IOverlayView {
    public ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation, Object renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isRaster) {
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
