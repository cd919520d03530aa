/*
 * An immutable focus index. Since BEGINNING also holds zero, comparing indexes alone can't tell it
 * from new ScrollPosition(0).
 */
package it.eli.quattrozampe.model;

/**
 * Where the reader is in a folio: the index of the article in focus. BEGINNING, before any reading,
 * is told apart by identity.
 */
public class ScrollPosition {
    public static final ScrollPosition BEGINNING = new ScrollPosition(0);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex) {
        _focusIndex = focusIndex;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }
}
