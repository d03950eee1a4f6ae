// Stand-in for Play Billing's purchases query task: the store's owned purchases of a product type
// are posted to the PurchasesResponseListener on the main thread.
package com.android.billingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable<Object> {
    private final BillingClientImpl client;
    private final String type;
    private final PurchasesResponseListener listener;

    public QueryPurchasesTask(BillingClientImpl client, String type, PurchasesResponseListener listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Object call() {
        final List<Purchase> purchases = client.storeContext.purchases(type);
        client.mainHandler.post(() -> listener.onQueryPurchasesResponse(BillingResults.OK, purchases));
        return null;
    }
}
