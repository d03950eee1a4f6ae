// Stand-in for Play Billing's timeout answer of a purchases query.
package com.android.billingclient.api;

public final class PurchasesTimeout implements Runnable {
    private final PurchasesResponseListener listener;

    public PurchasesTimeout(PurchasesResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, RegularImmutableList.EMPTY);
    }
}
