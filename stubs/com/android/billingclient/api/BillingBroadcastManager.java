// Stand-in for Play Billing's broadcast manager, under the names BillingManager's inlined client
// code uses: t the application context, u the
// purchases-updated receiver (BillingBroadcastReceiver).
package com.android.billingclient.api;

import android.content.Context;

public class BillingBroadcastManager {
    public final Object t;
    public final Object u;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.t = context;
        this.u = new BillingBroadcastReceiver(this, listener);
    }
}
