/*
 * Declares the NotificationHelper type, which has no fields or methods.
 */
package it.eli.quattrozampe.utils;

public class NotificationHelper {
}
