// Stand-in for Play Billing's store tasks that answer a listener (kind 1: product details for a
// QueryProductDetailsParams to a ProductDetailsResponseListener; kind 0: acknowledgement of an
// AcknowledgePurchaseParams to an AcknowledgePurchaseResponseListener). The answer is posted to
// the main thread.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListenerTask implements Callable<Object> {
    private final BillingClientImpl client;
    private final Object params;
    private final Object listener;
    private final int kind;

    public ListenerTask(BillingClientImpl client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) {
            final ProductDetailsResponseListener detailsListener = (ProductDetailsResponseListener) listener;
            List<String> ids = new ArrayList<>();
            String type = null;
            for (Object item : ((QueryProductDetailsParams) params).a) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                ids.add(product.a);
                type = product.b;
            }
            List<ProductDetails> details;
            BillingResult result;
            try {
                details = client.e.products(ids, type);
                result = BillingResults.i;
            } catch (Exception e) {
                BillingHelper.e("BillingClient", "Product catalogue unreadable: " + e);
                details = new ArrayList<>();
                result = BillingResults.h;
            }
            final List<ProductDetails> answer = details;
            final BillingResult answerResult = result;
            client.c.post(() -> detailsListener.a(answerResult, answer));
        } else {
            final AcknowledgePurchaseResponseListener ackListener = (AcknowledgePurchaseResponseListener) listener;
            final BillingResult result;
            if (client.e.acknowledge(((AcknowledgePurchaseParams) params).a)) {
                result = BillingResults.i;
            } else {
                result = new BillingResult();
                result.a = 8;
                result.b = "Item not owned.";
            }
            client.c.post(() -> ackListener.a(result));
        }
        return null;
    }
}
