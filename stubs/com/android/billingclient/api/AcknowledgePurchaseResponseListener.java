// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (PurchaseAckListener implements it).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
