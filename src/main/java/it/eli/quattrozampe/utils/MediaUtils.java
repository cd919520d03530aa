package it.eli.quattrozampe.utils;

import javax.inject.Inject;

/**
 * An injectable class with no state or methods.
 */
public class MediaUtils {
    @Inject
    public MediaUtils() {
    }
}
