// Stand-in for Play Billing's BillingClientStateListener (BillingManager implements it):
// onBillingSetupFinished(result) reports the end of the connection setup.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
