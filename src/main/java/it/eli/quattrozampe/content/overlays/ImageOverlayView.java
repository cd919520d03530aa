/*
 * Wraps a single AssetView, sized to fill this frame, that loads the asset through the given
 * renderer. When the AssetView signals that it has loaded, this view's delegate turns READY and
 * dispatches this view to its handlers, as CrossfadeOverlayView expects of its layers. isRaster
 * picks the scale type.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import it.eli.quattrozampe.content.AssetView;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.foliomodel.ImageOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

/**
 * An image overlay's asset for one orientation: a raster image keeps its proportions, a PDF page
 * fills the bounds. It is ready once the asset is shown.
 */
public class ImageOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final ImageOverlay _overlay;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation, Object renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean isRaster) {
        super(context);
        _article = article;
        _overlay = overlay;
        // The delegate's content is this view, so ready handlers receive the ImageOverlayView
        // rather than the inner AssetView.
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory);
        AssetView assetView = new AssetView(context, asset, renderer, contentType, signalFactory);
        // FIT_CENTER scales to fit and centres the image, keeping its aspect ratio; FIT_XY
        // stretches each axis to the bounds.
        assetView.setScaleType(isRaster ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
        assetView.getLoadedSignal().add(new Signal.Handler<AssetView>() {
            @Override
            public void onDispatch(AssetView view) {
                // If the asset signals loaded again, setting READY a second time makes no
                // dispatch, since the state has not changed.
                _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
            }
        });
        addView(assetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
}
