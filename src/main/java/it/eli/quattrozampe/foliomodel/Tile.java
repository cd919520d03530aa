/*
 * Holds a page tile's content asset and its optional browse thumbnail asset.
 */
package it.eli.quattrozampe.foliomodel;

/**
 * One tile of a page: its content and an optional raster thumbnail.
 */
public class Tile {
    public Asset browseThumbnail;
    public Asset content;
}
