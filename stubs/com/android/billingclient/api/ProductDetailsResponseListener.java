// Stand-in for Play Billing's ProductDetailsResponseListener, under the name BillingManager uses.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void a(BillingResult result, List<ProductDetails> productDetails);
}
