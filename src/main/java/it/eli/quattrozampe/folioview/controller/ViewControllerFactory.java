/*
 * Creates the reader's controllers from injected collaborators, so the activity passes only itself
 * and the folio. The orientation for a FolioViewController is read once, when it is created, and
 * passed down to the overlay factory for every article it builds.
 */
package it.eli.quattrozampe.folioview.controller;

import it.eli.quattrozampe.content.ContentFactory;
import it.eli.quattrozampe.content.overlays.OverlayFactory;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.folioview.gesture.FolioViewGestureDetector;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

public class ViewControllerFactory {
    private final ContentFactory _contentFactory;
    private final OverlayFactory _overlayFactory;
    private final DeviceUtils _deviceUtils;
    private final NavigationController _navigationController;
    private final ThreadUtils _threadUtils;
    private final FolioViewGestureDetector _gestureDetector;

    @Inject
    public ViewControllerFactory(ContentFactory contentFactory, OverlayFactory overlayFactory, DeviceUtils deviceUtils,
            NavigationController navigationController, ThreadUtils threadUtils, FolioViewGestureDetector gestureDetector) {
        _contentFactory = contentFactory;
        _overlayFactory = overlayFactory;
        _deviceUtils = deviceUtils;
        _navigationController = navigationController;
        _threadUtils = threadUtils;
        _gestureDetector = gestureDetector;
    }

    /**
     * The folio is not used; the HUD depends only on the activity and the thread utilities.
     */
    public HudViewController createHudViewController(FolioActivity activity, Folio folio) {
        return new HudViewController(activity, _threadUtils);
    }

    public FolioViewController createFolioController(Folio folio, FolioActivity activity) {
        // The articles keep this fixed orientation, while overlay placement rereads the current
        // orientation on every measure.
        return new FolioViewController(activity, folio, _contentFactory, _overlayFactory, _deviceUtils.getCurrentOrientation(),
                _navigationController, _threadUtils, _gestureDetector);
    }
}
