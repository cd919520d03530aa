/*
 * Knows where folios may be stored and tells listeners when storage changes. The constructor
 * registers a receiver for media mounted, unmounted and removed broadcasts, and each of them
 * dispatches a signal with no payload. getLocation maps a volume id to a StorageLocation, and only
 * the internal volume resolves to one.
 */
package it.eli.quattrozampe.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The volumes folios are stored on. "internal" is the app's files directory. The storage-changed
 * signal fires when a volume is mounted or unmounted.
 */
@Singleton
public class StorageUtils {
    public static final String INTERNAL_VOLUME = "internal";

    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file: URI for the mount point, and a filter without a data
        // scheme would not match intents that carry data.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // All three actions dispatch null, so listeners learn that something changed but
                // not which volume or how.
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /**
     * Null for a volume that is not there.
     */
    public StorageLocation getLocation(String volumeId) {
        // A new StorageLocation is built on each call; any other id, including null, gives null.
        return INTERNAL_VOLUME.equals(volumeId) ? new StorageLocation(_context.getFilesDir()) : null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
