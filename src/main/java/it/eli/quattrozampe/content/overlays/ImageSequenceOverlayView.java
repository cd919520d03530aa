/*
 * Decodes every frame file up front on the constructing thread, shows the first frame and is ready
 * at once. On auto start, a runnable on the UI thread advances one frame. It reposts itself after
 * the overlay's interval while frames remain and the overlay is in view.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import dagger.ObjectGraph;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.foliomodel.ImageSequenceOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the first of its frames, and plays them once through when it auto-starts.
 */
public class ImageSequenceOverlayView extends ImageView implements IOverlayView {
    private final Article _article;
    private final ImageSequenceOverlay _overlay;
    private final OverlayLifecycleDelegate _lifecycleDelegate;
    private final List<Bitmap> _frames = new ArrayList<Bitmap>();
    /**
     * Index of the frame last shown.
     */
    private int _currentFrame;

    public ImageSequenceOverlayView(Article article, final ImageSequenceOverlay overlay, Context context, Orientation orientation, BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
        super(context);
        _article = article;
        _overlay = overlay;
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        final ThreadUtils threadUtils = graph.get(ThreadUtils.class);
        for (Asset frame : overlay.frames) {
            _frames.add(graph.get(BitmapFactory.class).decodeFile(new File(frame.uri.getPath())));
        }
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, overlay.autoStart, 0, null, activityLifecycleService, graph.get(SignalFactory.class)) {
            @Override
            public void onAutoStart() {
                threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps to the first frame when the last one is showing, so an auto start
                        // after a full run plays again from the start.
                        showFrame(_currentFrame + 1 < _frames.size() ? _currentFrame + 1 : 0);
                        // Example with 3 frames, starting from frame 0: it shows 1 and reposts,
                        // then shows 2 and stops, since 3 is not below 3. Leaving the view stops
                        // the run on the frame reached, and the next auto start continues from
                        // there.
                        if (_currentFrame + 1 < _frames.size() && getState() == LifecycleState.IN_VIEW) {
                            // Reposting this same runnable keeps each run a single chain of steps.
                            threadUtils.postOnUiThread(this, overlay.interval, false);
                        }
                    }
                });
            }
        };
        showFrame(0);
        // Ready straight away because the frames were decoded synchronously above.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
    }

    public int getCurrentFrame() {
        return _currentFrame;
    }

    private void showFrame(int index) {
        _currentFrame = index;
        // With no frames, the index is recorded but no bitmap is set, so the view stays empty.
        if (index < _frames.size()) {
            setImageBitmap(_frames.get(index));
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

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public Overlay getData() {
        return _overlay;
    }
}
