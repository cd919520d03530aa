/*
 * A singleton built by injection, with no state or methods.
 */
package it.eli.quattrozampe.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PdfManager {
    @Inject
    public PdfManager() {
    }
}
