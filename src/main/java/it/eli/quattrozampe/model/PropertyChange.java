/*
 * A value holding one property name, fixed at construction and tagged with its source type.
 */
package it.eli.quattrozampe.model;

/**
 * Names a property of the source T that has changed.
 */
public class PropertyChange<T> {
    private final String _propertyName;

    public PropertyChange(String propertyName) {
        _propertyName = propertyName;
    }

    public String getPropertyName() {
        return _propertyName;
    }
}
