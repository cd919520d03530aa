/*
 * Holds a folio file's URI; its subclasses record the file's kind.
 */
package it.eli.quattrozampe.foliomodel;

import android.net.Uri;

/**
 * A file of a folio, by its location.
 */
public class Asset {
    public Uri uri;
}
