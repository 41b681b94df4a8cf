/*
 * Retrofit interface: getTweetCount sends GET /1/urls/count.json?url=requestUrl and delivers the
 * parsed TweetCount to the callback asynchronously.
 */
package com.beltemex.mobile.android.data.sharing.twitter;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Description of Twitter tweet count service
 */
public interface TweetCountService {
    String QUERY_URL_TWEET_COUNT = "url";

    @GET("/1/urls/count.json")
    void getTweetCount(@Query(QUERY_URL_TWEET_COUNT) String requestUrl, Callback<TweetCount> callback);
}
