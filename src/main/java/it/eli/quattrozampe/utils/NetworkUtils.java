/*
 * Reads the active network from the connectivity manager and relays each connectivity broadcast as
 * a signal. Each signal carries the network active at that moment. The receiver is registered when
 * the singleton is made, so changes before that aren't signaled.
 */
package it.eli.quattrozampe.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's network: whether it is online, and a signal when connectivity changes.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
        _connectivityManager = connectivityManager;
        _networkChangedSignal = signalFactory.createSignal();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Dispatches on the thread the broadcast is delivered on, which is the main thread
                // by default, and the info may be null when offline.
                _networkChangedSignal.dispatch(getNetworkInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isOnline() {
        NetworkInfo info = getNetworkInfo();
        // Having an info isn't enough, since the network may still be connecting.
        return info != null && info.isConnected();
    }

    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }
}
