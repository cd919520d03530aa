package it.eli.quattrozampe.folioview.controller;

import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.model.Folio;

import javax.inject.Inject;

public class ViewControllerFactory {
    @Inject
    public ViewControllerFactory() {
    }

    public HudViewController createHudViewController(FolioActivity activity, Folio folio) {
        throw new UnsupportedOperationException();
    }

    public FolioViewController createFolioController(Folio folio, FolioActivity activity) {
        throw new UnsupportedOperationException();
    }
}
