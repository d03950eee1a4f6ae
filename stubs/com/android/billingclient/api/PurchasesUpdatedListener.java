// Stand-in for Play Billing's PurchasesUpdatedListener, under the name BillingManager implements:
// h(result, purchases) reports the outcome of a purchase flow.
package com.android.billingclient.api;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void h(BillingResult result, List<Purchase> purchases);
}
