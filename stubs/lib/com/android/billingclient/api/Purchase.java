// Stand-in for Play Billing (com.android.billingclient:billing 1.x, not served by Maven Central in the form the app calls):
// a purchase as the store's JSON describes it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;

    Purchase(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        try {
            return new JSONObject(originalJson).getString("purchaseToken");
        } catch (JSONException e) {
            return null;
        }
    }
}
