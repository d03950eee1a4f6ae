// Stand-in for Play Billing's QueryProductDetailsParams (a: the products asked for), its builder
// Builder and its Product (a: product id, b: product type) with builder Product.Builder.
package com.android.billingclient.api;

public final class QueryProductDetailsParams {
    public final ImmutableList a;

    public QueryProductDetailsParams(Builder builder) {
        this.a = builder.a;
    }

    public static final class Builder {
        public ImmutableList a;
    }

    public static final class Product {
        public final String a;
        public final String b;

        public Product(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class Builder {
            public String a;
            public String b;
        }
    }
}
