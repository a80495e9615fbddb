// Stand-in for Play Billing Library 1.x's PurchasesUpdatedListener (not served by any registry).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
