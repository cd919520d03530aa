package it.eli.quattrozampe.content.overlays;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BackgroundAudioService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
