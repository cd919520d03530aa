/*
 * An empty analytics class with no fields or methods declared.
 */
package it.eli.quattrozampe.analytics;

public class AnalyticsAppStartCloseMonitor {
}
