// Stand-in for Play Billing's BillingFlowParams and their builders, as BillingManager's inlined
// client code uses them: a personalised-offer flag of the old API, account id, profile id, the
// subscription update (old purchase token, proration mode), the products with their offer tokens,
// the old SkuDetails (none), offer personalised.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    public boolean legacyOfferPersonalized;
    public String accountId;
    public String profileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public ImmutableList productDetailsParamsList;
    public ArrayList skuDetailsList;
    public boolean offerPersonalized;

    public static final class Builder {
        public ArrayList productDetailsParamsList;
        public SubscriptionUpdateParams.Builder subscriptionUpdateParams;

        public BillingFlowParams build() {
            BillingFlowParams params = new BillingFlowParams();
            params.productDetailsParamsList = ImmutableList.copyOf(productDetailsParamsList == null ? new ArrayList() : productDetailsParamsList);
            params.skuDetailsList = new ArrayList();
            params.subscriptionUpdateParams = new SubscriptionUpdateParams();
            if (subscriptionUpdateParams != null) {
                params.subscriptionUpdateParams.oldPurchaseToken = subscriptionUpdateParams.oldPurchaseToken;
                params.subscriptionUpdateParams.prorationMode = subscriptionUpdateParams.prorationMode;
            }
            return params;
        }
    }

    /** ProductDetailsParams: the product and its offer token. */
    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }

    /** SubscriptionUpdateParams: old purchase token and proration mode. */
    public static final class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public int prorationMode;

        public static final class Builder {
            public String oldPurchaseToken;
            public int prorationMode;
        }
    }
}
