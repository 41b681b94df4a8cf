package com.bridenia.core.analytics;

import com.bridenia.core.analytics.models.Event;

/**
 * Interface for sending analytics event.
 *
 */

public interface IBrideniaAnalyticsNotifier {
    /**
     * method for setting the api service used to post events
     *
     * @param brideniaAnalyticsApiService service used to post events
     */
    void buildService(BrideniaAnalyticsApiService brideniaAnalyticsApiService);

    /**
     * method for sending the event to the server
     *
     * @param event event to be sent
     */
    void postEvent(Event event);
}
