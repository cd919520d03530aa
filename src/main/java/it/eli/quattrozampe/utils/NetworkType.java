/*
 * Maps a platform network info to one of four kinds, with null and any unlisted type both giving
 * UNKNOWN.
 */
package it.eli.quattrozampe.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public enum NetworkType {
    WIFI, MOBILE, ETHERNET, UNKNOWN;

    public static NetworkType getNetworkType(NetworkInfo info) {
        // No active network is reported as a null info, so being offline reads as UNKNOWN.
        if (info == null) {
            return UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            default:
                return UNKNOWN;
        }
    }
}
