package it.eli.quattrozampe.content;

import android.content.Context;
import android.view.View;


import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.signal.SignalFactory;

public class CrossfadeView implements IContent {
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView backgroundView, AssetView foregroundView, AssetView viewportView, SignalFactory signalFactory, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public View getView() {
        throw new UnsupportedOperationException();
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        throw new UnsupportedOperationException();
    }
}
