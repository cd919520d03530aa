/*
 * Builds one state of a multi-state overlay as a FrameLayout of child overlay views. The
 * constructor asks OverlayFactory for a view for each overlay of the state and skips those it
 * returns null for. The rest are added in order and kept in a list the owner can read. place then
 * lays those children out through FolioViewUtils, scaled so that the parent's bounds fill the
 * given width.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import it.eli.quattrozampe.analytics.overlays.OverlayTracker;
import it.eli.quattrozampe.foliomodel.MultiStateOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One state of a multi-state overlay: its overlays, placed within the parent's bounds. Their clicks
 * are tracked as the parent's.
 */
public class StateView extends FrameLayout {
    private final List<IOverlayView> _overlayViews = new ArrayList<IOverlayView>();

    public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, final Orientation orientation, OverlayFactory overlayFactory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils, OverlayTracker parentTracker, SignalFactory signalFactory) {
        super(context);
        for (Overlay overlay : state.overlays) {
            IOverlayView view = overlayFactory.contentForOverlay(context, article, overlay, dataStore, orientation);
            if (view != null) {
                // A button in a state does not track its own clicks; they are reported through the
                // parent overlay's tracker instead.
                if (view instanceof ButtonOverlayView) {
                    ((ButtonOverlayView) view).getTracker().setOwnTrackingEnabled(false);
                    ((ButtonOverlayView) view).getTracker().setParentTracker(parentTracker);
                }
                // Tagging the Android view with its IOverlayView lets code holding only the child
                // view recover the overlay view with getTag.
                view.getView().setTag(view);
                addView(view.getView());
                _overlayViews.add(view);
            }
        }
    }

    public List<IOverlayView> getOverlayViews() {
        return _overlayViews;
    }

    /**
     * Places the state's overlays, scaled from the bounds of the parent overlay.
     */
    void place(Rect parentBounds, int width) {
        // The scale is the target width over the parent's width: a parent 400 wide placed at 800
        // gives 2.0. parentBounds must have a non-zero width for the scale to be finite.
        FolioViewUtils.placeOverlays(this, (float) width / parentBounds.width(), parentBounds);
    }
}
