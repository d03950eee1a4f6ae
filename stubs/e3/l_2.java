// Stand-in for Play Billing's PurchasesUpdatedListener, under the name BillingManager implements:
// h(result, purchases) reports the outcome of a purchase flow.
package e3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface l_2 {
    void h(g_2 result, List<Purchase> purchases);
}
