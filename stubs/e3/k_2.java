// Stand-in for Play Billing's PurchasesResponseListener, under the name PurchaseQueryListener implements.
package e3;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface k_2 {
    void a(g_2 result, List<Purchase> purchases);
}
