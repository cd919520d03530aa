/*
 * The two screen orientations that the app tells apart.
 */
package it.eli.quattrozampe.model;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
