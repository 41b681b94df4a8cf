/*
 * Retrofit definitions for fetching the publisher configuration and for reporting the app version
 * with the publisher name. The version report exists as a Call and as an Observable, the
 * configuration only as an Observable.
 */
package com.bridenia.core.data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The publisher's configuration and the app-version check.
 */
public interface BrideniaConfigApi {
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    String QUERY_VERSION = "version";
    String QUERY_PUBLISHER_NAME = "publisher-name";

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/config")
    Observable<PublisherConfig> getPublisherConfigRx();

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/app-versions")
    Call<VersionPostResult> verifyAppVersion(@Query(QUERY_VERSION) int version,
                                             @Query(QUERY_PUBLISHER_NAME) String publisherName);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/app-versions")
    Observable<VersionPostResult> verifyAppVersionRx(@Query(QUERY_VERSION) int version,
                                                     @Query(QUERY_PUBLISHER_NAME) String publisherName);
}
