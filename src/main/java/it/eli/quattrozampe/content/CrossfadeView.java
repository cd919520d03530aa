/*
 * Layers up to three asset views in a FrameLayout and turns their loaded signals into a ready
 * state for the lifecycle delegate. The foreground starts invisible and fades in when it loads.
 * Background and viewport loads only mark partial readiness.
 */
package it.eli.quattrozampe.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

/**
 * Stacks a background (a thumbnail), a foreground and a viewport layer, each of which may be
 * missing. The content is partly ready once the background or the foreground is shown, and ready
 * once the foreground is: it then fades in over the background.
 */
public class CrossfadeView extends FrameLayout implements IContent {
    private static final int DEFAULT_FADE_MILLIS = 300;

    private final ContentLifecycleDelegate _lifecycleDelegate;
    private final AssetView _foregroundView;
    private final int _fadeMillis;

    /**
     * A negative fadeMillis takes the default duration.
     */
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView backgroundView, AssetView foregroundView, AssetView viewportView, SignalFactory signalFactory, int fadeMillis) {
        super(context);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory);
        _foregroundView = foregroundView;
        // For example, -1 gives 300 ms, while 0 is kept, so the foreground appears at once.
        _fadeMillis = fadeMillis < 0 ? DEFAULT_FADE_MILLIS : fadeMillis;
        Signal.Handler<AssetView> loadedHandler = new Signal.Handler<AssetView>() {
            @Override
            public void onDispatch(AssetView view) {
                onLayerLoaded(view);
            }
        };
        // Added in this order, so FrameLayout draws the background lowest and the viewport on top;
        // null layers are skipped.
        for (AssetView layer : new AssetView[] {backgroundView, foregroundView, viewportView}) {
            if (layer != null) {
                addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                layer.getLoadedSignal().add(loadedHandler);
            }
        }
        if (foregroundView != null) {
            // Hidden until its own load so the thumbnail shows through; onLayerLoaded then fades
            // it to full opacity.
            foregroundView.setAlpha(0f);
        }
    }

    private void onLayerLoaded(AssetView layer) {
        // Runs on the main thread, where AssetView dispatches, as the animation needs. The
        // foreground always sets READY, even for a null bitmap. Other layers only lift NOT_READY
        // to PARTIALLY_READY, so a late background never lowers READY. Without a foreground the
        // content never gets past PARTIALLY_READY.
        if (layer == _foregroundView) {
            _foregroundView.animate().alpha(1f).setDuration(_fadeMillis);
            _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
        } else if (_lifecycleDelegate.getReadyState() == IContentLifecycle.ReadyState.NOT_READY) {
            _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.PARTIALLY_READY);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }
}
