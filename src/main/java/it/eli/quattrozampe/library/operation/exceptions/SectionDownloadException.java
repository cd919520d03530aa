/*
 * Reports a failed section download; SectionDownload uses the four-argument form, passing
 * temporary true for missing archives, network and disk failures, and false for bad archives.
 */
package it.eli.quattrozampe.library.operation.exceptions;

import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.ViewerExceptionCode;

public class SectionDownloadException extends ViewerException {
    private static final long serialVersionUID = 1L;

    public SectionDownloadException(ViewerExceptionCode code, String message) {
        super(code, message);
    }

    public SectionDownloadException(ViewerExceptionCode code, String message, Throwable cause, boolean temporary) {
        super(code, message, cause, temporary);
    }
}
