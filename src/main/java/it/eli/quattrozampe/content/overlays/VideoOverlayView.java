/*
 * Plays a video overlay in a VideoView whose lifecycle is driven by an OverlayLifecycleDelegate.
 * The view model carries the overlay and a saved playback position. The constructor seeks to that
 * position. When the delegate reports the view leaving far range, the current position is written
 * back and playback stops, so a view built later resumes there. Auto-start reaches the player
 * through the delegate's onAutoStart callback.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.folioview.model.VideoOverlayViewModel;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

/**
 * A video overlay: a tap plays or pauses it; it plays when it auto-starts and goes on from where it
 * stopped when it is built again.
 */
public class VideoOverlayView extends VideoView implements IOverlayView {
    private final Article _article;
    private final VideoOverlayViewModel _viewModel;
    private final OverlayLifecycleDelegate _lifecycleDelegate;

    public VideoOverlayView(Context context, Article article, final VideoOverlayViewModel viewModel, Orientation orientation, OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _viewModel = viewModel;
        // The delegate is subclassed inline so its callbacks can reach this view's playback
        // methods and the view model.
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, viewModel.getOverlay().autoStart, 0, null, activityLifecycleService, signalFactory) {
            @Override
            public void onAutoStart() {
                start();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // The position is saved before stopPlayback, because stopping releases the player
                // and its position with it.
                viewModel.setPosition(getCurrentPosition());
                stopPlayback();
            }
        };
        setVideoURI(viewModel.getOverlay().uri);
        seekTo(viewModel.getPosition());
        // Ready is set right after the URI and seek are given, without waiting for the video to be
        // prepared.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting toggles playback, so a tap toggles once. Returning true for
        // every event keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        }
        return true;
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
        return _viewModel.getOverlay();
    }
}
