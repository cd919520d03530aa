package it.eli.quattrozampe.library;

import it.eli.quattrozampe.model.Folio;

public class CoverView {
    public void setFolio(Folio folio) {
        throw new UnsupportedOperationException();
    }
}
