package billing;

/**
 * Stand-in for the marketplace's billing service, which can't be had here: it answers that no
 * product is purchased.
 */
public class MarketplaceBilling {

    public boolean isPurchased(String productId) {
        return false;
    }
}
