package it.eli.quattrozampe.content;

import android.content.Context;

import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.signal.SignalFactory;

public class AssetView {
    public AssetView(Context context, Asset asset, Object renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        throw new UnsupportedOperationException();
    }
}
