/*
 * The kinds of error a failed or recoverable folio download is reported with.
 */
package it.eli.quattrozampe.analytics;

public enum AnalyticsFolioDownloadErrorType {
    NETWORK_ERROR, FULFILLMENT_ERROR, VIEWER_ERROR, DISK_ERROR
}
