/*
 * An empty class with no members or behavior of its own.
 */
package it.eli.quattrozampe.utils;

public class AlertUtils {
}
