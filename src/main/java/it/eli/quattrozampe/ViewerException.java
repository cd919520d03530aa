/*
 * Base checked exception for viewer errors that carries a ViewerExceptionCode and a temporary
 * flag. Every constructor appends the code to the message, so the message "Download failed" with
 * code X becomes "Download failed (Code X)".
 */
package it.eli.quattrozampe;

public abstract class ViewerException extends Exception {
    private static final long serialVersionUID = 1L;
    private final ViewerExceptionCode _errorCode;

    /**
     * Public and mutable; the constructors without a temporary argument leave it false.
     */
    public boolean temporary = false;

    public ViewerException(ViewerExceptionCode code, String message) {
        super(message + " (Code " + code + ")");
        _errorCode = code;
    }

    public ViewerException(ViewerExceptionCode errorCode, String message, Throwable cause) {
        super(message + " (Code " + errorCode + ")", cause);
        _errorCode = errorCode;
    }

    public ViewerException(ViewerExceptionCode errorCode, String message, Throwable cause, boolean temporary) {
        super(message + " (Code " + errorCode + ")", cause);
        _errorCode = errorCode;
        this.temporary = temporary;
    }

    public ViewerException(ViewerExceptionCode errorCode, String message, boolean temporary) {
        super(message + " (Code " + errorCode + ")");
        _errorCode = errorCode;
        this.temporary = temporary;
    }

    public ViewerExceptionCode getErrorCode() {
        return _errorCode;
    }

    /**
     * Returns null in this class; subclasses may override it to supply text for users.
     */
    public String getUserFacingErrorMessage() {
        return null;
    }
}
