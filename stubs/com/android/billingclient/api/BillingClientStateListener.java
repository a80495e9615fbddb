// Stand-in for Play Billing Library 1.x's BillingClientStateListener (not served by any registry).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
