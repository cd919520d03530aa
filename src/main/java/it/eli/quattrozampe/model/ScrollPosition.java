package it.eli.quattrozampe.model;

/**
 * Where the reader is in a folio: the index of the article in focus.
 */
public class ScrollPosition {
    public static final ScrollPosition BEGINNING = new ScrollPosition();

    public int getFocusIndex() {
        throw new UnsupportedOperationException();
    }
}
