// Stand-in for Play Billing's timeout answer of a ListenerTask (kind 1: product details, kind 0:
// acknowledgement).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class ListenerTimeout implements Runnable {
    private final Object listener;
    private final int kind;

    public ListenerTimeout(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((ProductDetailsResponseListener) listener).onProductDetailsResponse(BillingResults.SERVICE_TIMEOUT, new ArrayList<>());
        } else {
            ((AcknowledgePurchaseResponseListener) listener).onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
        }
    }
}
