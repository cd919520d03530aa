/*
 * Returns the marketplace billing object, made on first need and kept, or null when no marketplace
 * is configured.
 */
package it.eli.quattrozampe.purchasing;

import billing.MarketplaceBilling;

import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.library.model.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The billing service of the marketplace that the Marketplace setting names; none for NONE.
 */
@Singleton
public class PurchasingServiceFactory {
    private final SettingsService _settingsService;
    private MarketplaceBilling _billing;

    @Inject
    public PurchasingServiceFactory(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * Synchronized so concurrent callers can't each make a billing object. The setting is read on
     * every call, so changing it to NONE later returns null while the kept object stays.
     */
    public synchronized Object getPurchasingService() {
        String marketplace = _settingsService.getString("Marketplace");
        if (marketplace == null || Marketplace.valueOf(marketplace) == Marketplace.NONE) {
            return null;
        }
        if (_billing == null) {
            _billing = new MarketplaceBilling();
        }
        return _billing;
    }
}
