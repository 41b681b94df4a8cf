package com.beltemex.mobile.android.integrations;

/**
 * This will provide G1D
 */
public interface GoogleAdsDelegate {
    /**
     * Supplies the G1D value as a string; no format or null rule is set.
     */
    String getId();
}
