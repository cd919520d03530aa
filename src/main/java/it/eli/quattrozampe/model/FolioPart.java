package it.eli.quattrozampe.model;

/**
 * A part of a folio: a section, an article or another part.
 */
public class FolioPart extends ContentImpl {
}
