/*
 * Base for bridge services. A subclass supplies its name and may override call to handle page
 * actions and getInitJson to give its first state. Updates go out through one signal that each
 * mediator subscribes to, so sendUpdate reaches every page that has activated the service and not
 * yet detached.
 */
package it.eli.quattrozampe.jsapi;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that pages reach through the JavaScript bridge under its name. When a page activates
 * it, it gives its init payload; later its updates go to the pages that activated it.
 */
public abstract class JsApiService {
    /**
     * Built directly rather than through SignalFactory.createSignal, and shared by every mediator
     * that activates this service.
     */
    private final SignalFactory.SignalImpl<JSONObject> _updateSignal = new SignalFactory.SignalImpl<JSONObject>();

    public abstract String getName();

    /**
     * The service's state for a page that activates it: here only its path.
     */
    protected JSONObject getInitJson() {
        try {
            // The default payload holds only the name, for example {"path":"dialogService"}.
            return new JSONObject().put("path", getName());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // A null payload is skipped by JsApiMediator.activate, so that page gets no entry for
            // this service.
            return null;
        }
    }

    protected void call(JsApiAction action) {
        // The default logs the action and drops it; a service that answers pages overrides this.
        DpsLog.w(DpsLogCategory.JS_BRIDGE, "%s has no methods; ignored %s", getName(), action.data);
    }

    public JSONObject onActivate() {
        return getInitJson();
    }

    public Signal<JSONObject> getUpdateSignal() {
        return _updateSignal;
    }

    protected void sendUpdate(JSONObject update) {
        // Reaches each subscribed mediator's handler, which posts the JSON to its page as the
        // actions event.
        _updateSignal.dispatch(update);
    }

    /**
     * An update of a part of the service: its path is the service's and the part's.
     */
    protected void sendUpdate(JSONObject update, String subPath) {
        try {
            // Overwrites any path the update already carries: name libraryService with subPath
            // folios gives libraryService/folios. The passed object itself is changed.
            update.put("path", getName() + "/" + subPath);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        // Sent even when setting the path failed, in which case the page gets the update without
        // the sub-path.
        sendUpdate(update);
    }
}
