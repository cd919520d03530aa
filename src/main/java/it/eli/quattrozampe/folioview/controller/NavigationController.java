package it.eli.quattrozampe.folioview.controller;

import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NavigationController {
    @Inject
    public NavigationController() {
    }

    public boolean canGoToPreviousReadingPosition() {
        throw new UnsupportedOperationException();
    }

    public void setCurrentFolio(Folio folio) {
        throw new UnsupportedOperationException();
    }

    public Signal<Void> getNewPositionSavedSignal() {
        throw new UnsupportedOperationException();
    }

    public Signal<Void> getNavigatedBackSignal() {
        throw new UnsupportedOperationException();
    }

    public void goToLastSavedPosition() {
        throw new UnsupportedOperationException();
    }

    public void gotoLibrary() {
        throw new UnsupportedOperationException();
    }
}
