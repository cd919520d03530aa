/*
 * Displays an asset's bitmap made by a renderer on a background thread pool. Rendering starts from
 * the constructor. When the renderer returns, the bitmap is set and the loaded signal dispatched
 * on the main thread, which CrossfadeView uses to track readiness.
 */
package it.eli.quattrozampe.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import java.util.concurrent.Callable;

/**
 * Shows one asset, fitted to its bounds. Its renderer runs off the UI thread as soon as the view is
 * built; the loaded signal fires on the UI thread when the bitmap is shown.
 */
public class AssetView extends ImageView {
    private final Asset _asset;
    private final LoadPriority.ContentType _contentType;
    private final SignalFactory.SignalImpl<AssetView> _loadedSignal;
    /**
     * Written on the main thread and read from any thread; volatile makes the write visible to
     * other threads.
     */
    private volatile boolean _loaded;

    public AssetView(Context context, Asset asset, Object renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        _asset = asset;
        _contentType = contentType;
        _loadedSignal = signalFactory.createSignal();
        setScaleType(ScaleType.FIT_CENTER);
        // Starts at once, so loading begins before the caller attaches handlers; load explains why
        // they still hear the result.
        load(renderer);
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public Signal<AssetView> getLoadedSignal() {
        return _loadedSignal;
    }

    @SuppressWarnings("unchecked")
    private void load(final Object renderer) {
        // The result is posted to the main looper. When the view is built on the main thread,
        // handlers added during that same task still receive the dispatch.
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The renderer must be a Callable<Bitmap>, as RendererFactory makes. Anything
                    // else throws ClassCastException, which is caught below.
                    final Bitmap bitmap = ((Callable<Bitmap>) renderer).call();
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                            // A null bitmap clears the image and leaves the view not loaded, yet
                            // the signal still fires.
                            _loaded = bitmap != null;
                            _loadedSignal.dispatch(AssetView.this);
                        }
                    });
                } catch (Exception e) {
                    // On any exception nothing is posted, so the signal never fires and isLoaded
                    // stays false.
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Could not render %s (%s)", _asset.uri, _contentType);
                }
            }
        });
    }
}
