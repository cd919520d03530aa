package it.eli.quattrozampe.library.model;

/**
 * Defines the marketplace
 *
 */
public enum Marketplace {

    /**
     * NONE supplies a non-null value when no marketplace applies.
     */
    AMAZON, GOOGLE, SAMSUNG, NONE
}
