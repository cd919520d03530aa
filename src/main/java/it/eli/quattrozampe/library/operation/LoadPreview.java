/*
 * Declares an empty public class, with only Java's implicit default constructor.
 */
package it.eli.quattrozampe.library.operation;

public class LoadPreview {
}
