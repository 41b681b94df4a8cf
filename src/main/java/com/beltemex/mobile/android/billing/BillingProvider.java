/*
 * Exposes a BillingManager to code that only holds this interface.
 */
package com.beltemex.mobile.android.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
}
