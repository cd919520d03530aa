/*
 * Declares a public Subscribe class that has no fields or methods.
 */
package it.eli.quattrozampe.library.operation;

public class Subscribe {
}
