/*
 * An injectable class with no state or methods.
 */
package it.eli.quattrozampe.utils;

import javax.inject.Inject;

public class BitmapUtils {
    @Inject
    public BitmapUtils() {
    }
}
