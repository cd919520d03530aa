/*
 * An empty overlay tracking class with no fields or methods declared.
 */
package it.eli.quattrozampe.analytics.overlays;

public class OverlayStartTracker {
}
