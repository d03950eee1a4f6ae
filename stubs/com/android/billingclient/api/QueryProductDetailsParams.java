// Stand-in for Play Billing's QueryProductDetailsParams (the products asked for), its Builder and
// its Product (product id, product type) with its Builder.
package com.android.billingclient.api;

public final class QueryProductDetailsParams {
    public final ImmutableList productList;

    public QueryProductDetailsParams(Builder builder) {
        this.productList = builder.productList;
    }

    public static final class Builder {
        public ImmutableList productList;
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
