package it.eli.quattrozampe.model;

/**
 * Names a property of the source T that has changed.
 */
public class PropertyChange<T> {

    public String getPropertyName() {
        throw new UnsupportedOperationException();
    }
}
