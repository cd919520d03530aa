/*
 * An empty class with no members or behavior of its own.
 */
package it.eli.quattrozampe.net;

public class HttpUrlConnectionFactory {
}
