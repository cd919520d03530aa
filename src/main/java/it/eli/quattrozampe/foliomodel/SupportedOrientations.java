/*
 * Enumerates which device orientations content allows, including none and both.
 */
package it.eli.quattrozampe.foliomodel;

public enum SupportedOrientations {
    NONE, PORTRAIT_ONLY, LANDSCAPE_ONLY, BOTH
}
