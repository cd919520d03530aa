/*
 * Reports that a manifest could not be retrieved, carrying a viewer error code, a message and the
 * underlying cause.
 */
package it.eli.quattrozampe.library.operation.exceptions;

import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.ViewerExceptionCode;

public class ManifestRetrievalFailedException extends ViewerException {
    private static final long serialVersionUID = 1L;

    public ManifestRetrievalFailedException(ViewerExceptionCode code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
