package it.eli.quattrozampe.utils;

import android.net.NetworkInfo;

import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkUtils {
    @Inject
    public NetworkUtils() {
    }

    public boolean isOnline() {
        throw new UnsupportedOperationException();
    }

    public NetworkInfo getNetworkInfo() {
        throw new UnsupportedOperationException();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        throw new UnsupportedOperationException();
    }
}
