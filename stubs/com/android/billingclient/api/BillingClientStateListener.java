// Stand-in for Play Billing's BillingClientStateListener, under the name BillingManager implements:
// g(result) reports the end of the connection setup.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void g(BillingResult result);
}
