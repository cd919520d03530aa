/*
 * Registers under the name folioDataService and keeps every default behavior of JsApiService.
 */
package it.eli.quattrozampe.jsapi;

import javax.inject.Inject;

public class FolioDataApi extends JsApiService {
    @Inject
    public FolioDataApi() {
    }

    @Override
    public String getName() {
        return "folioDataService";
    }
}
