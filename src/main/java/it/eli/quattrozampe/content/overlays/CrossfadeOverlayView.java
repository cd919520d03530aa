/*
 * Stacks up to three layers and derives one ready state from theirs. A single handler listens to
 * every layer. A signal from the image layer fades it from transparent to opaque and makes the
 * whole view READY. A signal from any other layer makes it PARTIALLY_READY if it was still
 * NOT_READY. The thumbnail therefore shows through until the image arrives.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import it.eli.quattrozampe.content.IContent;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.foliomodel.ImageOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

/**
 * An image overlay in layers: a thumbnail, the image and a viewport layer, the first and last of
 * which may be missing. Partly ready once the thumbnail is shown, ready once the image is; the
 * image then fades in.
 */
public class CrossfadeOverlayView extends FrameLayout implements IOverlayView {
    private static final int DEFAULT_FADE_MILLIS = 300;

    private final Article _article;
    private final ImageOverlay _overlay;
    private final IOverlayView _contentView;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    /**
     * A negative fadeMillis takes the default duration.
     */
    public CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, ImageOverlayView thumbnailView, IOverlayView contentView, ImageOverlayView viewportView, SignalFactory signalFactory, Article article, ImageOverlay overlay, final int fadeMillis) {
        super(context);
        _article = article;
        _overlay = overlay;
        _contentView = contentView;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory);
        // A layer's delegate dispatches its content, which for these layer views is the view
        // itself, so the handler tells layers apart by identity.
        Signal.Handler<IContent> readyHandler = new Signal.Handler<IContent>() {
            @Override
            public void onDispatch(IContent layer) {
                if (layer == _contentView) {
                    // Example: a fadeMillis of -1 takes 300 ms, 0 shows the image at once, and 500
                    // fades over half a second.
                    _contentView.getView().animate().alpha(1f).setDuration(fadeMillis < 0 ? DEFAULT_FADE_MILLIS : fadeMillis);
                    _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
                } else if (_lifecycleDelegate.getReadyState() == IContentLifecycle.ReadyState.NOT_READY) {
                    _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.PARTIALLY_READY);
                }
            }
        };
        // Children added later draw on top, so the viewport lies above the image and the image
        // above the thumbnail.
        for (IOverlayView layer : new IOverlayView[] {thumbnailView, contentView, viewportView}) {
            if (layer != null) {
                addView(layer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                layer.getLifecycleDelegate().addReadyToDisplayHandler(readyHandler);
            }
        }
        // Starts fully transparent so only the thumbnail is seen until the fade.
        contentView.getView().setAlpha(0f);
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
