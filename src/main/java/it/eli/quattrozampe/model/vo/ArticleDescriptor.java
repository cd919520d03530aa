/*
 * Holds parsed article layout in public final fields set once by the constructor, and the lists
 * are kept as given.
 */
package it.eli.quattrozampe.model.vo;

import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.Tile;

import java.util.List;

/**
 * What an article's Folio.xml holds: its pages, each a row of tiles in layout order, the size of a
 * page, and its overlays with bounds in page units.
 */
public class ArticleDescriptor {
    public final int pageWidth;
    public final int pageHeight;
    public final boolean trusted;
    /**
     * The outer list is indexed by page, and the inner one by tile position on that page.
     */
    public final List<List<Tile>> pages;
    public final List<Overlay> overlays;

    public ArticleDescriptor(int pageWidth, int pageHeight, boolean trusted, List<List<Tile>> pages, List<Overlay> overlays) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.trusted = trusted;
        this.pages = pages;
        this.overlays = overlays;
    }
}
