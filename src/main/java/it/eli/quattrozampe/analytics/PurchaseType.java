package it.eli.quattrozampe.analytics;

import it.eli.quattrozampe.model.Folio;

public enum PurchaseType {
    ;

    public static PurchaseType calculateDownloadEntitlementType(Folio folio) {
        throw new UnsupportedOperationException();
    }

    public static PurchaseType getPurchaseType(String notation) {
        throw new UnsupportedOperationException();
    }

    public static PurchaseType fromString(String value) {
        throw new UnsupportedOperationException();
    }

    public String getViewerPurchaseTypeNotation() {
        throw new UnsupportedOperationException();
    }
}
