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
            for (Object item : ((QueryProductDetailsParams) params).productList) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                ids.add(product.productId);
                type = product.productType;
            }
            List<ProductDetails> details;
            BillingResult result;
            try {
                details = client.storeContext.products(ids, type);
                result = BillingResults.OK;
            } catch (Exception e) {
                BillingHelper.logVerbose("BillingClient", "Product catalogue unreadable: " + e);
                details = new ArrayList<>();
                result = BillingResults.INTERNAL_ERROR;
            }
            final List<ProductDetails> answer = details;
            final BillingResult answerResult = result;
            client.mainHandler.post(() -> detailsListener.onProductDetailsResponse(answerResult, answer));
        } else {
            final AcknowledgePurchaseResponseListener ackListener = (AcknowledgePurchaseResponseListener) listener;
            final BillingResult result;
            if (client.storeContext.acknowledge(((AcknowledgePurchaseParams) params).purchaseToken)) {
                result = BillingResults.OK;
            } else {
                result = new BillingResult();
                result.responseCode = 8;
                result.debugMessage = "Item not owned.";
            }
            client.mainHandler.post(() -> ackListener.onAcknowledgePurchaseResponse(result));
        }
        return null;
    }
}
