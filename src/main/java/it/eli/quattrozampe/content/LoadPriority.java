/*
 * Holds ContentType, naming the tile or overlay layer a content fills.
 */
package it.eli.quattrozampe.content;

public class LoadPriority {
    public enum ContentType {
        TILE_BACKGROUND, TILE_FOREGROUND, TILE_VIEWPORT, OVERLAY, OVERLAY_BACKGROUND, OVERLAY_VIEWPORT
    }
}
