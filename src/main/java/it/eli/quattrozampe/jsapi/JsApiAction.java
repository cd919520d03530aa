/*
 * A plain holder. path is fixed at construction, while data is a public mutable field that can be
 * null when the page sent none.
 */
package it.eli.quattrozampe.jsapi;

import org.json.JSONObject;

/**
 * One action posted by a page: the path of the service it is for, and its data.
 */
public class JsApiAction {
    public final String path;
    public JSONObject data;

    public JsApiAction(String path, JSONObject data) {
        this.path = path;
        this.data = data;
    }
}
