/*
 * Wires a WebView to named services in both directions. The constructor installs the bridge
 * object, activate subscribes to every service and sends their first payloads, and detach
 * unsubscribes. JSON from the page arrives on a WebView background thread and is moved to the main
 * thread before receive runs. Outgoing events are also posted to the main thread, so the WebView
 * is only touched there. Subclasses fill _services and name the two event types.
 */
package it.eli.quattrozampe.jsapi;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.signal.Signal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Joins a WebView's pages to the services in _services. A page posts actions {path, data} through
 * window.dpsBridge.postAction(json); each goes to the service named by its path. When the page has
 * loaded, every service is activated and the ready event brings their init payloads; the services'
 * updates come as the actions event. Events are dispatched on window, with the JSON as detail.
 */
public abstract class JsApiMediator {
    /**
     * The name page scripts use for the bridge object, as window.dpsBridge.
     */
    public static final String BRIDGE_NAME = "dpsBridge";

    /**
     * Insertion-ordered, so activate visits the services, and orders their ready payloads, in the
     * order a subclass put them. A second service with the same name replaces the first.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();
    private final WebView _webView;
    /**
     * Bound to the main looper, the thread the WebView must be used on.
     */
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    /**
     * One handler instance is added to every service's signal, and detach must remove this same
     * instance. Each update is sent whole as the detail of the actions event.
     */
    private final Signal.Handler<JSONObject> _updateHandler = new Signal.Handler<JSONObject>() {
        @Override
        public void onDispatch(JSONObject update) {
            dispatchEvent(getJsApiActionsEventType(), update.toString());
        }
    };

    public JsApiMediator(WebView webView) {
        // Injection runs here in the base constructor. Injected fields are therefore set before a
        // subclass constructor body runs, and LibraryApiMediator reads its services right after
        // calling super.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postAction(final String json) {
                // The WebView calls postAction on a background thread of its own, so the JSON is
                // handed to the main thread before it is parsed or passed to a service.
                _uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(json);
                    }
                });
            }
        }, BRIDGE_NAME);
    }

    protected abstract String getJsApiReadyEventType();

    protected abstract String getJsApiActionsEventType();

    /**
     * The page has loaded: activates every service and sends the ready event.
     */
    public void activate() {
        JSONArray payloads = new JSONArray();
        for (JsApiService service : _services.values()) {
            // Subscribing before onActivate means an update a service sends during activation
            // still reaches the page. That update is posted as an actions event ahead of the ready
            // event.
            service.getUpdateSignal().add(_updateHandler);
            JSONObject payload = service.onActivate();
            // A service whose init JSON could not be built returns null and is left out. With six
            // services, the ready array can hold fewer than six entries.
            if (payload != null) {
                payloads.put(payload);
            }
        }
        // The detail is a JSON array of payloads. With the default JsApiService payload, each
        // entry looks like {"path":"libraryService"}.
        dispatchEvent(getJsApiReadyEventType(), payloads.toString());
    }

    /**
     * The page is going away: the services' updates no longer reach it.
     */
    public void detach() {
        for (JsApiService service : _services.values()) {
            // Removes the same shared handler that activate added, so later updates are no longer
            // posted to this page.
            service.getUpdateSignal().remove(_updateHandler);
        }
    }

    void receive(String json) {
        try {
            JSONObject action = new JSONObject(json);
            // getString throws JSONException when path is missing, and the catch below logs it
            // just like malformed JSON.
            JsApiService service = _services.get(action.getString("path"));
            if (service == null) {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "No service at %s", action.getString("path"));
            } else {
                // data is read with optJSONObject, so it is null when it is absent or not a JSON
                // object.
                service.call(new JsApiAction(action.getString("path"), action.optJSONObject("data")));
            }
        } catch (JSONException e) {
            // Malformed input is only logged; nothing is sent back to the page.
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Not an action: " + json);
        }
    }

    private void dispatchEvent(final String type, final String detail) {
        // Posting rather than calling directly lets services send updates from any thread, since
        // evaluateJavascript must run on the WebView's thread.
        _uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The type and the detail are placed into the script as they are. For example,
                // type LibraryAPIReady with detail [] runs window.dispatchEvent(new
                // CustomEvent('LibraryAPIReady', {detail: []}));.
                _webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('" + type + "', {detail: " + detail + "}));", null);
            }
        });
    }
}
