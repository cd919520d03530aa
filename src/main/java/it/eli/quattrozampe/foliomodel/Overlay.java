/*
 * Holds the fields every overlay kind shares: id, bounds for each orientation and an automation
 * description.
 */
package it.eli.quattrozampe.foliomodel;

import android.graphics.Rect;

/**
 * An interactive element of an article, placed at its bounds for each orientation.
 */
public class Overlay {
    public String id;
    public Rect portraitBounds;
    public Rect landscapeBounds;
    public String contentDescriptionForAutomation;
}
