/*
 * Builds a WebView whose page talks to the library services. The mediator is created before the
 * page loads, activated each time loading finishes, and detached when the view leaves the window.
 */
package it.eli.quattrozampe.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.eli.quattrozampe.jsapi.LibraryApiMediator;
import it.eli.quattrozampe.utils.AssetUtils;

/**
 * The HTML library: the library page of the assets, joined to the library's services. A subclass
 * joins another page of the assets to them.
 */
public class HtmlLibraryView extends WebView {
    private final LibraryApiMediator _mediator;

    public HtmlLibraryView(Context context, AttributeSet attrs) {
        this(context, attrs, AssetUtils.HTML_LIBRARY_PAGE);
    }

    protected HtmlLibraryView(Context context, AttributeSet attrs, String page) {
        super(context, attrs);
        // Created before loadUrl so the bridge object is already installed when the page's scripts
        // run.
        _mediator = new LibraryApiMediator(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished load, so a reload activates the services again and sends
                // the ready event again.
                _mediator.activate();
            }
        });
        loadUrl("file:///android_asset/" + page);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detached before the superclass detaches, so service updates stop being posted to this
        // WebView.
        _mediator.detach();
        super.onDetachedFromWindow();
    }
}
