/*
 * Declares an empty class that has no members yet.
 */
package it.eli.quattrozampe.content.overlays;

public class CustomVideoControls {
}
