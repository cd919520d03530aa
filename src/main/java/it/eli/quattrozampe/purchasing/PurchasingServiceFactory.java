package it.eli.quattrozampe.purchasing;

import javax.inject.Inject;

public class PurchasingServiceFactory {
    @Inject
    public PurchasingServiceFactory() {
    }

    public Object getPurchasingService() {
        throw new UnsupportedOperationException();
    }
}
