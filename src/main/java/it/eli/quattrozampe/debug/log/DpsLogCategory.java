/*
 * Declares the log categories; DpsLog logs under each constant's name, so renaming a constant
 * changes its tag.
 */
package it.eli.quattrozampe.debug.log;

/**
 * The tag of every log line, so that one part of the viewer can be followed in the log.
 */
public enum DpsLogCategory {
    ACTIVITY,
    ANALYTICS,
    DATABASE,
    DISTRIBUTION,
    DOWNLOAD,
    FOLIO_CONTROLLER,
    FOLIO_PROCESSING,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    HTML,
    JS_BRIDGE,
    OVERLAYS
}
