/*
 * Declares the DpsWebViewGestureListener type, which has no fields or methods.
 */
package it.eli.quattrozampe.webview;

public class DpsWebViewGestureListener {
}
