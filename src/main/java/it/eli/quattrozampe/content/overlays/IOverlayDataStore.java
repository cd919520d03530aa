/*
 * Declares an empty interface that overlay constructors take as a parameter.
 */
package it.eli.quattrozampe.content.overlays;

public interface IOverlayDataStore {
}
