/*
 * Declares an empty class with no fields or methods of its own.
 */
package it.eli.quattrozampe.folioview.view;

public class ArticleInfoView {
}
