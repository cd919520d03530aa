package it.eli.quattrozampe.jsapi;

import org.json.JSONObject;

/**
 * A service that pages reach through the JavaScript bridge under its name.
 */
public abstract class JsApiService {

    public abstract String getName();

    protected abstract JSONObject getInitJson();

    protected void call(JsApiAction action) {
        throw new UnsupportedOperationException();
    }

    public JSONObject onActivate() {
        throw new UnsupportedOperationException();
    }

    protected void sendUpdate(JSONObject update) {
        throw new UnsupportedOperationException();
    }

    protected void sendUpdate(JSONObject update, String subPath) {
        throw new UnsupportedOperationException();
    }
}
