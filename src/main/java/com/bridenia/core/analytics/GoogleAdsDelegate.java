package com.bridenia.core.analytics;

/**
 * Interface for getting the Google Ads Id.
 *
 */

public interface GoogleAdsDelegate {
    /**
     * Returns Google Ads Id
     *
     * @return Google Ads Id
     */
    String getId();
}
