/*
 * Shows a web-view overlay by loading the overlay's URI into this WebView and linking it to a
 * ReadingApiMediator. The mediator is activated whenever a page finishes loading. It is detached
 * when the lifecycle delegate reports that the view has left far range. Construction ends with the
 * delegate only partially ready, because loading goes on after the constructor returns.
 */
package it.eli.quattrozampe.content.overlays.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.IOverlayDataStore;
import it.eli.quattrozampe.content.overlays.IOverlayView;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.WebviewOverlay;
import it.eli.quattrozampe.jsapi.ReadingApiMediator;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

/**
 * A web view overlay on its URL, or on a file of the article, joined to the reading services.
 */
public class WebOverlayView extends WebView implements IOverlayView {
    private final Article _article;
    private final WebviewOverlay _overlay;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore dataStore, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        // One mediator per view; it is final so that both the delegate subclass and the page
        // client below can use the same instance.
        final ReadingApiMediator mediator = new ReadingApiMediator(this);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory) {
            @Override
            public void onExitFar() {
                super.onExitFar();
                // The base onExitFar runs first, then the mediator is detached from this view.
                mediator.detach();
            }
        };
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished page, including pages reached by navigating
                // inside the web view, so activate can be called more than once.
                mediator.activate();
            }
        });
        // An article file URI and a remote URL are both loaded the same way, from their string
        // form.
        loadUrl(overlay.uri.toString());
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.PARTIALLY_READY);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public Overlay getData() {
        return _overlay;
    }
}
