// Stand-in for Play Billing's BillingFlowParams and their builders, under the names
// BillingManager's inlined client code uses: a personalised-offer flag of the old API, b account id,
// c profile id, d the subscription update (d.a old purchase token, d.b proration mode), e the
// products with their offer tokens, f old SkuDetails (none), g offer personalised.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public SubscriptionUpdateParams d;
    public ImmutableList e;
    public ArrayList f;
    public boolean g;

    public static final class Builder {
        public ArrayList a;
        public SubscriptionUpdateParams.Builder b;

        public BillingFlowParams a() {
            BillingFlowParams params = new BillingFlowParams();
            params.e = ImmutableList.n(a == null ? new ArrayList() : a);
            params.f = new ArrayList();
            params.d = new SubscriptionUpdateParams();
            if (b != null) {
                params.d.a = b.a;
                params.d.b = b.c;
            }
            return params;
        }
    }

    /** ProductDetailsParams: a the product, b the offer token. */
    public static final class ProductDetailsParams {
        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class Builder {
            public ProductDetails a;
            public String b;
        }
    }

    /** SubscriptionUpdateParams: a old purchase token, b proration mode. */
    public static final class SubscriptionUpdateParams {
        public String a;
        public int b;

        public static final class Builder {
            public String a;
            public int c;
        }
    }
}
