/*
 * Registers under the name transactionService and keeps every default behavior of JsApiService.
 */
package it.eli.quattrozampe.jsapi;

import javax.inject.Inject;

public class TransactionApi extends JsApiService {
    @Inject
    public TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }
}
