/*
 * Turns a purchase query into the billing manager's paid flag. The first purchase whose first
 * product is in BillingManager.productIds and whose state is 1 sets PAID with that product id and
 * token, and ends the scan. A failed query, an empty list or no match sets NOT_PAID with a null id
 * and token.
 */
package app.vpn;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final BillingManager billing;

    public PurchaseQueryListener(BillingManager bm) {
        this.billing = bm;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> purchases) {

        BillingManager.PurchaseState state;
        String productId = null;

        if (responseCode.responseCode == 0) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().size() == 0) {
                    continue;
                }
                productId = (String) purchase.getProducts().get(0);
                if (BillingManager.productIds.contains(productId)) {
                    // State 1 is the billing library's PURCHASED; pending or unspecified purchases
                    // of a known product are skipped so a later one can still match.
                    if (purchase.getPurchaseState() != 1) {
                        continue;
                    }
                    state = BillingManager.PurchaseState.PAID;
                    BillingManager.setPurchaseState(billing, state, productId, purchase.getPurchaseToken());
                    return;
                }
            }
        }
        state = BillingManager.PurchaseState.NOT_PAID;
        BillingManager.setPurchaseState(billing, state, null, null);
    }
}
