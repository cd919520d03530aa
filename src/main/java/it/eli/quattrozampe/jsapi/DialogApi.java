/*
 * Registers under the name dialogService and keeps every default behavior of JsApiService.
 */
package it.eli.quattrozampe.jsapi;

import javax.inject.Inject;

public class DialogApi extends JsApiService {
    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }
}
