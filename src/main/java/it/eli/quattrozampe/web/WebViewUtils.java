/*
 * Declares the WebViewUtils type, which has no fields or methods.
 */
package it.eli.quattrozampe.web;

public class WebViewUtils {
}
