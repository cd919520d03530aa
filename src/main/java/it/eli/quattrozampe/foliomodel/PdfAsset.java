/*
 * Marks an asset whose file FolioXmlReader judged to be PDF.
 */
package it.eli.quattrozampe.foliomodel;

public class PdfAsset extends Asset {
}
