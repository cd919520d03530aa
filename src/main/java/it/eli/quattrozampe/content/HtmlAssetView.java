/*
 * Shows an HTML asset in a WebView and ties it to both the content lifecycle and the activity
 * lifecycle. The constructor registers for activity pauses and sets up scripting and the
 * reading-API mediator when isTrustedContent is set. It then starts the load and marks the content
 * partly ready; page completion marks it ready. The delegate resumes the WebView when in view, and
 * unregisters and detaches when the content exits far.
 */
package it.eli.quattrozampe.content;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.foliomodel.HtmlAsset;
import it.eli.quattrozampe.jsapi.ReadingApiMediator;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

/**
 * A page of HTML content, opened at the article's named anchor when there is one. Scripts run only
 * in trusted content, which is joined to the reading services. The page pauses with the activity and goes on when it is in view again.
 */
public class HtmlAssetView extends WebView implements IContent {
    private final ContentLifecycleDelegate _lifecycleDelegate;
    private final ReadingApiMediator _mediator;
    private final Signal.Handler<Activity> _activityPausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            // Every activity pause is dispatched here; only this view's own activity pauses the
            // WebView.
            if (activity == getContext()) {
                onPause();
            }
        }
    };

    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor, boolean isTrustedContent, SignalFactory signalFactory, final ActivityLifecycleService activityLifecycleService) {
        super(context);
        _lifecycleDelegate = new ContentLifecycleDelegate(this, contentType, signalFactory) {
            @Override
            public void onInView() {
                super.onInView();
                // Resumes after the base delegate's in-view handling, undoing a pause from the
                // activity handler.
                onResume();
            }

            @Override
            public void onExitFar() {
                super.onExitFar();
                // Ends the subscription made in the constructor, so later activity pauses no
                // longer reach this view.
                activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
                // The override reads _mediator when it is called, after the constructor has set
                // it. The field is null when isTrustedContent is false.
                if (_mediator != null) {
                    _mediator.detach();
                }
            }
        };
        activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        getSettings().setJavaScriptEnabled(isTrustedContent);
        // Without isTrustedContent there is no mediator, and every mediator call in this class is
        // skipped.
        _mediator = isTrustedContent ? new ReadingApiMediator(this) : null;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished comes after the constructor, so READY follows the PARTIALLY_READY
                // set below. The mediator is activated only once the page has loaded.
                _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
                if (_mediator != null) {
                    _mediator.activate();
                }
            }
        });
        // For example, an anchor "intro" gives the asset URI followed by "#intro"; a null anchor
        // adds nothing.
        loadUrl(asset.uri.toString() + (namedAnchor == null ? "" : "#" + namedAnchor));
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
}
