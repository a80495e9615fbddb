// Stand-in for Play Billing Library 1.x's Purchase (not served by any registry): the purchase JSON
// and its signature, as the store would send them.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String purchaseToken;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        purchaseToken = new JSONObject(jsonPurchaseInfo).optString("purchaseToken");
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
