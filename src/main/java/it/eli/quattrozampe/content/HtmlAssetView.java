package it.eli.quattrozampe.content;

import android.content.Context;
import android.view.View;

import it.eli.quattrozampe.foliomodel.HtmlAsset;
import it.eli.quattrozampe.utils.ActivityLifecycleService;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.signal.SignalFactory;

public class HtmlAssetView implements IContent {
    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor, boolean isTrustedContent, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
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
