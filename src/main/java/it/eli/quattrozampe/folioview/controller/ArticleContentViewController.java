/*
 * Builds the scrolling view of one parsed article and drives the lifecycle of what it shows. The
 * constructor asks the content factory for a view per tile and the overlay factory for a view per
 * overlay, and collects both in _contents. It stacks the page rows in a frame that also holds the
 * overlays, so overlays scroll with the pages. Every content starts blocked from being visible;
 * the ContentReadyHandler then calls onShowContent and onHideContent, which switch the scroll view
 * and the blockers together. setOffset and onExit pass the reader's position on to each content's
 * lifecycle delegate.
 */
package it.eli.quattrozampe.folioview.controller;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import it.eli.quattrozampe.content.ContentFactory;
import it.eli.quattrozampe.content.ContentReadyHandler;
import it.eli.quattrozampe.content.IContent;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.IOverlayView;
import it.eli.quattrozampe.content.overlays.OverlayFactory;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.Tile;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.model.vo.ArticleDescriptor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a parsed article: its pages one under the other, each a row of tiles scaled to
 * the width, and its overlays over them at their bounds (in page units, from the top of the first
 * page). Overlays whose type the factory does not build stay out. The article is shown once each content has something to show; until then it is
 * hidden, and hiding it blocks its content's visibility.
 */
public class ArticleContentViewController implements ContentReadyHandler.ContentReadyListener {
    private final ScrollView _view;
    /**
     * Holds the column of page rows as its first child and the overlay views after it, so overlays
     * draw above the pages at margins measured from the top of the first page.
     */
    private final FrameLayout _pageLayer;
    /**
     * Tile contents first, then overlay views, in creation order; every lifecycle call walks this
     * list.
     */
    private final List<IContent> _contents = new ArrayList<IContent>();
    private final ContentReadyHandler _readyHandler;

    public ArticleContentViewController(Context context, Article article, ContentFactory contentFactory, OverlayFactory overlayFactory,
            Orientation orientation, ThreadUtils threadUtils) {
        final ArticleDescriptor descriptor = article.getDescriptor();
        _view = new ScrollView(context);
        _pageLayer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Overlays are sized before super.onMeasure so their new layout params count in
                // this same pass. The scale is pixels per page unit, e.g. a 1080 px width over a
                // pageWidth of 768 gives 1.40625.
                FolioViewUtils.placeOverlays(this, (float) MeasureSpec.getSize(widthMeasureSpec) / descriptor.pageWidth, new Rect());
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        for (List<Tile> tiles : descriptor.pages) {
            LinearLayout row = new LinearLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    // Each row is forced to the page's aspect ratio in whole pixels: width 1080,
                    // pageHeight 1024 and pageWidth 768 give 1080 * 1024 / 768 = 1440 px, with
                    // integer division truncating any remainder.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * descriptor.pageHeight / descriptor.pageWidth, MeasureSpec.EXACTLY));
                }
            };
            for (Tile tile : tiles) {
                IContent content = contentFactory.contentForTile(article, tile, context);
                if (content != null) {
                    _contents.add(content);
                    // Zero width with weight 1 splits the row evenly among the tiles that got a
                    // content; a tile whose content is null takes no share, so the others widen.
                    row.addView(content.getView(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }
            pages.addView(row);
        }
        _pageLayer.addView(pages);
        for (Overlay overlay : descriptor.overlays) {
            IOverlayView overlayView = overlayFactory.contentForOverlay(context, article, overlay, null, orientation);
            if (overlayView != null) {
                _contents.add(overlayView);
                // The tag is how placeOverlays tells overlay children from the column of pages,
                // which carries no IOverlayView tag and so keeps its own layout.
                overlayView.getView().setTag(overlayView);
                _pageLayer.addView(overlayView.getView());
            }
        }
        _view.addView(_pageLayer);
        // Starts hidden, and each content gets this controller as a visibility blocker until the
        // ready handler reports something to show.
        _view.setVisibility(View.INVISIBLE);
        for (IContent content : _contents) {
            delegate(content).addVisibilityBlocker(this);
        }
        // Created last, so any show or hide it reports finds every content already listed and
        // already blocked.
        _readyHandler = new ContentReadyHandler(article, _contents, this, IContentLifecycle.ReadyState.PARTIALLY_READY, threadUtils);
    }

    public View getView() {
        return _view;
    }

    public List<IContent> getContents() {
        return _contents;
    }

    /**
     * offset is the article's distance from the current one: 0 is in view and focused, 1 near,
     * further is far.
     */
    public void setOffset(int offset) {
        // Zero also maps to AFTER, but that case never passes a location on.
        WindowLocation location = offset < 0 ? WindowLocation.BEFORE : WindowLocation.AFTER;
        for (IContent content : _contents) {
            ContentLifecycleDelegate delegate = delegate(content);
            // Example: offset 0 calls onInView then onFocus; 1 calls onUnfocus and onNear(1,
            // AFTER); -3 calls onUnfocus and onFar(3, BEFORE).
            if (offset == 0) {
                delegate.onInView();
                delegate.onFocus();
            } else {
                delegate.onUnfocus();
                if (Math.abs(offset) == 1) {
                    delegate.onNear(1, location);
                } else {
                    delegate.onFar(Math.abs(offset), location);
                }
            }
        }
    }

    public void onExit() {
        // The ready handler is switched off before the contents are told to unfocus and exit far.
        _readyHandler.setEnabled(false);
        for (IContent content : _contents) {
            ContentLifecycleDelegate delegate = delegate(content);
            delegate.onUnfocus();
            delegate.onExitFar();
        }
    }

    @Override
    public void onShowContent(Object key) {
        _view.setVisibility(View.VISIBLE);
        for (IContent content : _contents) {
            // The blocker is keyed by this controller, so only the block this controller added is
            // lifted.
            delegate(content).removeVisibilityBlocker(this);
        }
    }

    @Override
    public void onHideContent(Object key) {
        _view.setVisibility(View.INVISIBLE);
        for (IContent content : _contents) {
            delegate(content).addVisibilityBlocker(this);
        }
    }

    private static ContentLifecycleDelegate delegate(IContent content) {
        // Every content must hand back a ContentLifecycleDelegate; any other delegate type fails
        // here with a ClassCastException.
        return (ContentLifecycleDelegate) content.getLifecycleDelegate();
    }
}
