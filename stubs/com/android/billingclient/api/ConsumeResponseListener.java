// Stand-in for Play Billing Library 1.x's ConsumeResponseListener (not served by any registry).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
