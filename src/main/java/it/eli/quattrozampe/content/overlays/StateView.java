package it.eli.quattrozampe.content.overlays;

import android.content.Context;

import it.eli.quattrozampe.analytics.overlays.OverlayTracker;
import it.eli.quattrozampe.foliomodel.MultiStateOverlay;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

public class StateView {
    public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation, OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker parentTracker, SignalFactory signalFactory) {
        throw new UnsupportedOperationException();
    }
}
