/*
 * An empty class with no members, so nothing here is built or called.
 */
package it.eli.quattrozampe.model;

public class FolioFactory {
}
