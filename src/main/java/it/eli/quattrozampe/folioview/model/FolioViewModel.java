package it.eli.quattrozampe.folioview.model;

import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.SupportedOrientations;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewModel {
    @Inject
    public FolioViewModel() {
    }

    public Object getOverlay(Overlay overlay, Article article) {
        throw new UnsupportedOperationException();
    }

    public void setCurrentFolio(Folio folio) {
        throw new UnsupportedOperationException();
    }

    public Folio getCurrentFolio() {
        throw new UnsupportedOperationException();
    }

    public SupportedOrientations getOrientationToRequest() {
        throw new UnsupportedOperationException();
    }

    public void setCurrentOrientation(Orientation orientation) {
        throw new UnsupportedOperationException();
    }

    public Orientation getCurrentOrientation() {
        throw new UnsupportedOperationException();
    }
}
