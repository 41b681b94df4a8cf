// Stand-in for Play Billing (com.android.billingclient:billing 1.x, not served by Maven Central in the form the app calls):
// a product the store sells. The stand-in knows no prices, so it tells only the SKU and its type.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\"}";
    }
}
