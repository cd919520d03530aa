/*
 * Shows an ongoing notification while audio plays. Each start builds the notification from
 * OverlayFactory's remote views, using the intent's title, and posts it under one fixed id,
 * replacing any earlier one. Destroying the service cancels it.
 */
package it.eli.quattrozampe.content.overlays;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;

import javax.inject.Inject;

/**
 * Runs while an audio overlay plays, showing its notification.
 */
public class BackgroundAudioService extends Service {
    static final String EXTRA_TITLE = "title";
    private static final int NOTIFICATION_ID = 1;

    @Inject OverlayFactory _overlayFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before onStartCommand reads _overlayFactory.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteViews views = _overlayFactory.getViewForAudioNotification();
        views.setTextViewText(R.id.audio_title, intent.getStringExtra(EXTRA_TITLE));
        notificationManager().notify(NOTIFICATION_ID, _overlayFactory.getBuilderForAudioNotification(this)
                .setSmallIcon(android.R.drawable.ic_media_play).setContent(views).setOngoing(true).getNotification());
        // If the system kills the service, it is not recreated with a null intent, which the
        // getStringExtra call above could not take.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        notificationManager().cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        return null;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
