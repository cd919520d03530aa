/*
 * Declares an injectable type whose only member is an empty constructor.
 */
package it.eli.quattrozampe.utils;

import javax.inject.Inject;

public class RenditionUtils {
    @Inject
    public RenditionUtils() {
    }
}
