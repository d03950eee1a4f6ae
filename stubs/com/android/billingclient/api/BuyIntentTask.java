// Stand-in for Play Billing's buy-intent task (the current store API): asks the store for the
// intent that runs the purchase of a product; returns the store's bundle (RESPONSE_CODE,
// BUY_INTENT).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String sku;
    private final String type;
    private final Bundle extras;

    public BuyIntentTask(BillingClientImpl client, int apiVersion, String sku, String type, BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.storeContext.buyIntent(sku, type, extras);
    }
}
