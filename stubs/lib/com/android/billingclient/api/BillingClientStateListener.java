// Stand-in for Play Billing (com.android.billingclient:billing 1.x, not served by Maven Central in the form the app calls):
// told when the connection to the billing service is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode);

    void onBillingServiceDisconnected();
}
