// Stand-in for Google Play Billing, which no registry serves here: names the product type whose
// purchases are queried.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            // A missing product type is let through here, unlike Play Billing, whose build
            // requires it.
            return new QueryPurchasesParams(productType);
        }
    }
}
