/*
 * Wraps one article in a frame that can sit in the pager while the article is still unparsed, and
 * builds the ArticleContentViewController inside it once the descriptor exists. The parsed signal
 * may arrive on any thread, so the build is posted to the UI thread. buildContent guards against
 * building twice or after exit. An offset set before the build is stored and replayed onto the new
 * content.
 */
package it.eli.quattrozampe.folioview.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import it.eli.quattrozampe.content.ContentFactory;
import it.eli.quattrozampe.content.overlays.OverlayFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

/**
 * One article of the reader. Its content is built once the article has been parsed.
 */
public class ArticleViewController {
    private final FrameLayout _view;
    private final Article _article;
    private final ContentFactory _contentFactory;
    private final OverlayFactory _overlayFactory;
    private final Orientation _orientation;
    private final ThreadUtils _threadUtils;
    private ArticleContentViewController _contentController;
    /**
     * Integer.MAX_VALUE marks that no offset has been set yet, so buildContent skips replaying it.
     */
    private int _offset = Integer.MAX_VALUE;
    /**
     * Stops a build runnable that was already posted when onExit ran.
     */
    private boolean _exited;

    private final Signal.Handler<Article> _parsedHandler = new Signal.Handler<Article>() {
        @Override
        public void onDispatch(Article article) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buildContent();
                }
            });
        }
    };

    public ArticleViewController(Context context, Article article, ContentFactory contentFactory, OverlayFactory overlayFactory,
            Orientation orientation, ThreadUtils threadUtils) {
        _view = new FrameLayout(context);
        _article = article;
        _contentFactory = contentFactory;
        _overlayFactory = overlayFactory;
        _orientation = orientation;
        _threadUtils = threadUtils;
        // Subscribed even when already parsed; a later dispatch finds the content built and does
        // nothing.
        article.getParsedSignal().add(_parsedHandler);
        if (article.getDescriptor() != null) {
            buildContent();
        }
    }

    public View getView() {
        return _view;
    }

    public ArticleContentViewController getContentController() {
        return _contentController;
    }

    public void setOffset(int offset) {
        _offset = offset;
        if (_contentController != null) {
            _contentController.setOffset(offset);
        }
    }

    public void onExit() {
        _exited = true;
        // Removing the handler stops new builds from being queued; one already queued is stopped
        // by _exited instead.
        _article.getParsedSignal().remove(_parsedHandler);
        if (_contentController != null) {
            _contentController.onExit();
        }
    }

    private void buildContent() {
        if (_contentController == null && !_exited) {
            _contentController = new ArticleContentViewController(_view.getContext(), _article, _contentFactory, _overlayFactory, _orientation, _threadUtils);
            _view.addView(_contentController.getView());
            if (_offset != Integer.MAX_VALUE) {
                _contentController.setOffset(_offset);
            }
        }
    }
}
