/*
 * Declares an empty class with no fields or methods of its own.
 */
package it.eli.quattrozampe.folioview.model;

public class ContentViewModel {
}
