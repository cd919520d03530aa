/*
 * Registers under the name readingService and keeps every default behavior of JsApiService.
 */
package it.eli.quattrozampe.jsapi;

import javax.inject.Inject;

public class ReadingApi extends JsApiService {
    @Inject
    public ReadingApi() {
    }

    @Override
    public String getName() {
        return "readingService";
    }
}
