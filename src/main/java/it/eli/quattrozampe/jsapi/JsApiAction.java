package it.eli.quattrozampe.jsapi;

import org.json.JSONObject;

/**
 * One action posted by a page: the service it is for and its data.
 */
public class JsApiAction {
    public JSONObject data;
}
