// Stand-in for Play Billing's buy-intent task of the old store API (no extra parameters).
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class LegacyBuyIntentTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String sku;
    private final String type;

    public LegacyBuyIntentTask(BillingClientImpl client, String sku, String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.storeContext.buyIntent(sku, type, null);
    }
}
