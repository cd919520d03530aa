/*
 * Registers under the name libraryService and keeps every default behavior of JsApiService.
 */
package it.eli.quattrozampe.jsapi;

import javax.inject.Inject;

public class LibraryApi extends JsApiService {
    @Inject
    public LibraryApi() {
    }

    @Override
    public String getName() {
        return "libraryService";
    }
}
