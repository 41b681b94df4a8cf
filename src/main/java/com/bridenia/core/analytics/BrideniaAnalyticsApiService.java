/*
 * Retrofit interface for posting analytics events.
 */
package com.bridenia.core.analytics;

import com.bridenia.core.analytics.models.PostableEvent;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Receives analytics events, one {"event-type":...,"event":{...}} per request.
 */
public interface BrideniaAnalyticsApiService {

    /**
     * Each call yields an Observable of the raw Response. Void drops any body, while the status
     * stays readable through code().
     */
    @POST("api/v1/events")
    Observable<Response<Void>> notifyEvent(@Body PostableEvent event);
}
