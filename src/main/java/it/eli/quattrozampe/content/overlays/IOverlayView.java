/*
 * Content that is an overlay: besides the content contract, it exposes the article it belongs to
 * and the overlay's data.
 */
package it.eli.quattrozampe.content.overlays;

import it.eli.quattrozampe.content.IContent;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;

public interface IOverlayView extends IContent {
    Article getArticle();

    Overlay getData();
}
