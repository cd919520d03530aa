/*
 * Signals a Folio.xml that cannot be read, with an optional cause such as a parse error.
 */
package it.eli.quattrozampe.foliomodel.parser;

public class FolioReaderException extends Exception {
    private static final long serialVersionUID = 1L;

    public FolioReaderException(String message) {
        super(message);
    }

    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
