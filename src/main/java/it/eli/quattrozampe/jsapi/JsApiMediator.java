package it.eli.quattrozampe.jsapi;

import android.webkit.WebView;

import java.util.Map;

/**
 * Joins a WebView's pages to the services in _services.
 */
public abstract class JsApiMediator {
    protected Map<String, JsApiService> _services;

    public JsApiMediator(WebView webView) {
        throw new UnsupportedOperationException();
    }

    protected abstract String getJsApiReadyEventType();

    protected abstract String getJsApiActionsEventType();
}
