/*
 * Why a folio download paused: by the user or by the download.
 */
package it.eli.quattrozampe.analytics;

public enum AnalyticsFolioDownloadPathingState {
    PAUSED_BY_USER, PAUSED_BY_DOWNLOAD
}
