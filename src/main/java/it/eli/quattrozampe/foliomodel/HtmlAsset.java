/*
 * Marks an asset whose file FolioXmlReader judged to be HTML.
 */
package it.eli.quattrozampe.foliomodel;

public class HtmlAsset extends Asset {
}
