/*
 * Holds the shared reading state: the current folio and orientation in volatile fields, read and
 * written across threads, plus a cache of video overlay view models. getOrientationToRequest reads
 * the current folio. If setCurrentFolio has not been called first, it throws NullPointerException.
 */
package it.eli.quattrozampe.folioview.model;

import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.SupportedOrientations;
import it.eli.quattrozampe.foliomodel.VideoOverlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Orientation;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read and the orientation it is shown in.
 */
@Singleton
public class FolioViewModel {
    private volatile Folio _currentFolio;
    private volatile Orientation _currentOrientation;
    private final Map<String, VideoOverlayViewModel> _overlays = new HashMap<String, VideoOverlayViewModel>();

    @Inject
    public FolioViewModel() {
    }

    /**
     * The view model of a video overlay, kept per article and overlay.
     */
    public synchronized Object getOverlay(Overlay overlay, Article article) {
        // The key joins the article's local storage id and the overlay id with a slash, so the
        // same overlay id in two articles gets two view models. For example, articles a1 and a2
        // with overlay v give the keys a1/v and a2/v.
        String key = article.getLocalStorageId() + "/" + overlay.id;
        VideoOverlayViewModel viewModel = _overlays.get(key);
        if (viewModel == null) {
            // The cast throws ClassCastException for an overlay that is not a VideoOverlay. The
            // method is synchronized, so two threads asking for one key get the same instance.
            viewModel = new VideoOverlayViewModel((VideoOverlay) overlay);
            _overlays.put(key, viewModel);
        }
        return viewModel;
    }

    public void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    /**
     * From the folio's orientation: "portrait", "landscape" or "both"; anything else can't be shown.
     */
    public SupportedOrientations getOrientationToRequest() {
        String orientation = _currentFolio.getOrientation();
        if ("portrait".equals(orientation)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(orientation)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if ("both".equals(orientation)) {
            return SupportedOrientations.BOTH;
        }
        // Any other value, null included, falls through to NONE. The equals calls are made on the
        // literals, so a null orientation does not throw.
        return SupportedOrientations.NONE;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }
}
