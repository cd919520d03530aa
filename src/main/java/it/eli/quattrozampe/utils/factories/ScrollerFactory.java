/*
 * Declares the ScrollerFactory type, which has no fields or methods.
 */
package it.eli.quattrozampe.utils.factories;

public class ScrollerFactory {
}
