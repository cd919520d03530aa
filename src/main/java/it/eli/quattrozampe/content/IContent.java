/*
 * Pairs a piece of page content's view with its lifecycle delegate; CrossfadeView and
 * HtmlAssetView return themselves as the view.
 */
package it.eli.quattrozampe.content;

import android.view.View;

import it.eli.quattrozampe.content.delegates.IContentLifecycle;

/**
 * A piece of a page (a tile or an overlay): its view and the delegate that drives its lifecycle.
 */
public interface IContent {
    View getView();

    IContentLifecycle getLifecycleDelegate();
}
