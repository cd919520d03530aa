package it.eli.quattrozampe.utils;

/**
 * Held by the code that may change a piece of content (see ContentImpl).
 */
public final class ModificationKey {
}
