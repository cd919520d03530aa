/*
 * Sorts folios into purchase kinds for analytics, and converts each kind to and from a lowercase
 * notation that round-trips through fromString.
 */
package it.eli.quattrozampe.analytics;

import it.eli.quattrozampe.model.Folio;

import java.util.Locale;

/**
 * How the reader came to have a folio, as analytics report it.
 */
public enum PurchaseType {
    FREE, PURCHASE, SUBSCRIPTION, UNKNOWN;

    /**
     * Free, by subscription (its entitlement type), bought (it has a price), or else unknown.
     */
    public static PurchaseType calculateDownloadEntitlementType(Folio folio) {
        // Free is checked first, so a free folio with a subscription entitlement still counts as
        // FREE. A null or empty price with no subscription gives UNKNOWN.
        if (folio.isFree()) {
            return FREE;
        } else if ("subscription".equalsIgnoreCase(folio.getEntitlementType())) {
            return SUBSCRIPTION;
        } else if (folio.getPrice() != null && !folio.getPrice().isEmpty()) {
            return PURCHASE;
        }
        return UNKNOWN;
    }

    /**
     * The type stored under its notation; UNKNOWN for none.
     */
    public static PurchaseType getPurchaseType(String notation) {
        return fromString(notation);
    }

    /**
     * The type named, in any case; UNKNOWN for any other name.
     */
    public static PurchaseType fromString(String value) {
        // A null value matches no name, so it gives UNKNOWN.
        for (PurchaseType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getViewerPurchaseTypeNotation() {
        // Locale.US keeps the lowercasing the same on every device, so PURCHASE is always
        // "purchase", which fromString maps back.
        return name().toLowerCase(Locale.US);
    }
}
