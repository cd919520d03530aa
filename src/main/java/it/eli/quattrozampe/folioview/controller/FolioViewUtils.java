/*
 * Turns overlay bounds given in page units into pixel layout params for overlay views.
 * placeOverlays is called from a layer's onMeasure, so it reads the device's current orientation
 * on every measure and picks the matching bounds. _deviceUtils is injected statically and must be
 * set before any layer measures.
 */
package it.eli.quattrozampe.folioview.controller;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import it.eli.quattrozampe.content.overlays.IOverlayView;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.utils.DeviceUtils;

import javax.inject.Inject;

/**
 * Places overlays at their bounds for an orientation, scaled from page units to pixels.
 */
public class FolioViewUtils {
    @Inject static DeviceUtils _deviceUtils;

    @Inject
    public FolioViewUtils() {
    }

    public static Rect getBounds(IOverlayView overlayView, Orientation orientation) {
        return orientation == Orientation.PORTRAIT ? overlayView.getData().portraitBounds : overlayView.getData().landscapeBounds;
    }

    /**
     * Gives each overlay view in the layer (tagged with its IOverlayView) its scaled bounds,
     * relative to origin; call it while measuring the layer.
     */
    public static void placeOverlays(FrameLayout layer, float scale, Rect origin) {
        Orientation orientation = _deviceUtils.getCurrentOrientation();
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child.getTag() instanceof IOverlayView) {
                Rect bounds = getBounds((IOverlayView) child.getTag(), orientation);
                // Example at scale 1.5 with origin at 0,0: bounds left 100, top 200, 300 wide and
                // 40 high give margins 150 and 300 and a 450 by 60 view; each cast truncates
                // toward zero.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (bounds.width() * scale), (int) (bounds.height() * scale));
                params.leftMargin = (int) ((bounds.left - origin.left) * scale);
                params.topMargin = (int) ((bounds.top - origin.top) * scale);
                child.setLayoutParams(params);
            }
        }
    }
}
