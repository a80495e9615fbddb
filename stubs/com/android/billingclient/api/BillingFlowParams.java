// Stand-in for Play Billing Library 1.x's BillingFlowParams (not served by any registry). The
// stand-in store sells nothing, so the parameters are not kept.
package com.android.billingclient.api;

public final class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setSku(String sku) {
            return this;
        }

        public Builder setAccountId(String accountId) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
