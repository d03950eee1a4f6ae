// Stand-in for Play Billing's PurchasesResponseListener, under the name PurchaseQueryListener implements.
package com.android.billingclient.api;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void a(BillingResult result, List<Purchase> purchases);
}
