// Stand-in for Play Billing's broadcast manager, as BillingManager's inlined client code uses it:
// the application context and the purchases-updated receiver (BillingBroadcastReceiver).
package com.android.billingclient.api;

import android.content.Context;

public class BillingBroadcastManager {
    public final Object context;
    public final Object receiver;

    public BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.receiver = new BillingBroadcastReceiver(this, listener);
    }
}
