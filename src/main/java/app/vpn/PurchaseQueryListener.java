package app.vpn;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Sets PAID from the first known product whose state is 1. Otherwise it sets NOT_PAID.
 */
public final class PurchaseQueryListener implements e3.k_2 {
    public final BillingManager billing;

    public PurchaseQueryListener(BillingManager bm) {
        this.billing = bm;
    }

    @Override
    public void a(e3.g_2 responseCode, List<Purchase> purchases) {

        BillingManager.PurchaseState state;
        String productId = null;

        if (responseCode.a == 0) {
            for (Purchase purchase : purchases) {
                // Purchases without a product are skipped.
                if (purchase.a().size() == 0) {
                    continue;
                }
                productId = (String) purchase.a().get(0);
                if (BillingManager.productIds.contains(productId)) {
                    if (purchase.b() != 1) {
                        continue;
                    }
                    state = BillingManager.PurchaseState.PAID;
                    BillingManager.setPurchaseState(billing, state, productId, purchase.c());
                    return;
                }
            }
        }
        // Reached on a nonzero response code or when nothing matched. Product and token are
        // cleared to null.
        state = BillingManager.PurchaseState.NOT_PAID;
        BillingManager.setPurchaseState(billing, state, null, null);
    }
}
