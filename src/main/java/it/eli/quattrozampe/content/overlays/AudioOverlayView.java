/*
 * Plays an overlay's audio from a button that toggles between play and pause. The MediaPlayer is
 * created and prepared on the first play, kept through pauses, and released only when the
 * lifecycle delegate exits far. Each play registers a stop runnable with the media playback
 * manager under the article's folio and starts BackgroundAudioService for the notification; pause
 * undoes both. play, pause and isPlaying synchronize on the view, and the button label is changed
 * through the UI thread.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import it.eli.quattrozampe.R;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.AudioOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.MediaUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.io.IOException;

/**
 * An audio overlay: a play/pause control. While it plays, the media playback manager can stop it
 * and its notification shows.
 */
public class AudioOverlayView extends Button implements IOverlayView {
    private final Article _article;
    private final AudioOverlay _overlay;
    private final MediaPlaybackManager _mediaPlaybackManager;
    private final ThreadUtils _threadUtils;
    private final OverlayLifecycleDelegate _lifecycleDelegate;
    /**
     * Null until the first play and again after exiting far; play reuses a player that is not
     * null.
     */
    private MediaPlayer _player;

    /**
     * The same instance is used to register and to remove, so removePlayback matches what
     * addPlayback stored.
     */
    private final Runnable _stop = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    public AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService, BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils, MediaPlaybackManager mediaPlaybackManager, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        _mediaPlaybackManager = mediaPlaybackManager;
        _threadUtils = threadUtils;
        _lifecycleDelegate = new OverlayLifecycleDelegate(this, bindingService, overlay.autoStart, 0, null, activityLifecycleService, signalFactory) {
            @Override
            public void onAutoStart() {
                play();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // Pause runs before release because it needs the player to tell whether audio is
                // playing, and it clears the manager entry and the notification.
                pause();
                if (_player != null) {
                    _player.release();
                    // Nulling it makes the next play build and prepare a fresh player.
                    _player = null;
                }
            }
        };
        setText(R.string.audio_play);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        // Nothing loads before this control can be shown, so it is ready at once.
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
    }

    public synchronized boolean isPlaying() {
        return _player != null && _player.isPlaying();
    }

    public synchronized void play() {
        try {
            if (_player == null) {
                _player = new MediaPlayer();
                _player.setDataSource(getContext(), _overlay.uri);
                // prepare blocks the calling thread until the source is ready to start.
                _player.prepare();
            }
            _player.start();
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.OVERLAYS, e, "Could not play %s", _overlay.uri);
            // On failure it returns before registering with the manager or starting the service,
            // so the button keeps its play label.
            return;
        }
        _mediaPlaybackManager.addPlayback(_article.getFolio(), _stop);
        // The overlay id is sent as the notification's title text.
        getContext().startService(notificationIntent().putExtra(BackgroundAudioService.EXTRA_TITLE, _overlay.id));
        showPlaying(true);
    }

    public synchronized void pause() {
        // When nothing is playing this does nothing, so repeated calls leave the manager and the
        // service untouched.
        if (isPlaying()) {
            _player.pause();
            _mediaPlaybackManager.removePlayback(_article.getFolio(), _stop);
            // stopService matches the service by its class, so this intent needs no extras.
            getContext().stopService(notificationIntent());
            showPlaying(false);
        }
    }

    private Intent notificationIntent() {
        return new Intent(getContext(), BackgroundAudioService.class);
    }

    private void showPlaying(final boolean playing) {
        // Posted so the label changes on the UI thread, whichever thread called play or pause.
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setText(playing ? R.string.audio_pause : R.string.audio_play);
            }
        });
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
