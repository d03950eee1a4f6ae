// Stand-in for Play Billing's PurchasesUpdatedListener (BillingManager implements it):
// onPurchasesUpdated(result, purchases) reports the outcome of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
