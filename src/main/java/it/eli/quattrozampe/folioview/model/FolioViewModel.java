package it.eli.quattrozampe.folioview.model;

import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.SupportedOrientations;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read and the orientation it is shown in.
 */
@Singleton
public class FolioViewModel {
    private volatile Folio _currentFolio;
    private volatile Orientation _currentOrientation;

    @Inject
    public FolioViewModel() {
    }

    public Object getOverlay(Overlay overlay, Article article) {
        throw new UnsupportedOperationException();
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
        return SupportedOrientations.NONE;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }
}
