/*
 * Holds only an application context, injected into a static field.
 */
package it.eli.quattrozampe.pdf;

import android.content.Context;

import javax.inject.Inject;

public class MuPdfLibrary {
    @Inject static Context _context;
}
