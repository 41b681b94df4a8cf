package com.beltemex.mobile.android.integrations;

/**
 * This will provide the Google Ads Id
 */
public interface GoogleAdsDelegate {
    /**
     * Supplies the Google Ads Id as a string; no format or null rule is set.
     */
    String getId();
}
