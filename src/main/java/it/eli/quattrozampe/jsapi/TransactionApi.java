package it.eli.quattrozampe.jsapi;

import org.json.JSONObject;

import javax.inject.Inject;

public class TransactionApi extends JsApiService {
    @Inject
    public TransactionApi() {
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected JSONObject getInitJson() {
        throw new UnsupportedOperationException();
    }
}
