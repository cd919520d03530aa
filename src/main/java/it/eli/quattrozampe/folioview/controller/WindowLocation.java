/*
 * Two constants only, BEFORE then AFTER, with ordinals 0 and 1.
 */
package it.eli.quattrozampe.folioview.controller;

/**
 * Which side of the window an off-screen article is on.
 */
public enum WindowLocation {
    BEFORE, AFTER
}
