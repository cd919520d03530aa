package it.eli.quattrozampe.utils;

import android.net.NetworkInfo;

public enum NetworkType {
    UNKNOWN;

    public static NetworkType getNetworkType(NetworkInfo info) {
        throw new UnsupportedOperationException();
    }
}
