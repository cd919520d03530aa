/*
 * Shows a button overlay as an image whose pressed look comes from a state list. The constructor
 * picks the normal and down assets for the orientation and renders them on AsyncTask's thread
 * pool. Then, on the UI thread, it sets the drawable and marks the view ready, so readiness
 * follows the images. Without a normal asset it is ready at once and shows nothing. Clicks are
 * tracked before the click listeners run.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import it.eli.quattrozampe.analytics.overlays.OverlayTracker;
import it.eli.quattrozampe.content.RendererFactory;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.ButtonOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.RasterAsset;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.concurrent.Callable;

/**
 * A button overlay: its normal image, its down image while pressed. The binding service runs its
 * click bindings once it is registered; each click is tracked.
 */
public class ButtonOverlayView extends ImageView implements IOverlayView {
    private final Article _article;
    private final ButtonOverlay _overlay;
    private final OverlayLifecycleDelegate _lifecycleDelegate;
    private final OverlayTracker _tracker;

    public ButtonOverlayView(Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Context context, Orientation orientation, OverlayBindingActionService bindingService, final RendererFactory rendererFactory, SignalFactory signalFactory, final ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
        super(context);
        _article = article;
        _overlay = overlay;
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, signalFactory);
        _tracker = new OverlayTracker(article, overlay);
        setScaleType(ScaleType.FIT_XY);
        setClickable(true);
        final RasterAsset normal = orientation == Orientation.PORTRAIT ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset;
        final RasterAsset down = orientation == Orientation.PORTRAIT ? overlay.portraitDownAsset : overlay.landscapeDownAsset;
        // A missing down asset only drops the pressed look, but a missing normal asset skips
        // loading entirely.
        if (normal == null) {
            _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final StateListDrawable states = new StateListDrawable();
                // The pressed state goes in first because a state list uses the first entry that
                // matches, and the empty set below matches every state; added after it, the down
                // image would never show.
                if (down != null) {
                    states.addState(new int[] {android.R.attr.state_pressed}, drawable(rendererFactory.rendererForAsset(_article, down)));
                }
                states.addState(new int[0], drawable(rendererFactory.rendererForAsset(_article, normal)));
                // Views may only be touched on the UI thread, and READY is set after the drawable
                // so handlers find the image already in place.
                threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setImageDrawable(states);
                        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private BitmapDrawable drawable(Object renderer) {
        Bitmap bitmap = null;
        try {
            bitmap = ((Callable<Bitmap>) renderer).call();
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.OVERLAYS, e, "Could not load a state of button %s", _overlay.id);
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    public OverlayTracker getTracker() {
        return _tracker;
    }

    @Override
    public boolean performClick() {
        // Tracked on every call, including performClick from code, before super runs the click
        // listener.
        _tracker.trackClick();
        return super.performClick();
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
