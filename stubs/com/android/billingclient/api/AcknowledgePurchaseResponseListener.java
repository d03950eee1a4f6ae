// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, under the name
// PurchaseAckListener implements.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void a(BillingResult result);
}
