/*
 * Retrofit endpoint for the list of sections, as a Call and as an Observable; both send the same
 * Accept header and parse the answer into Section objects.
 */
package com.bridenia.core.section;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Observable;

/**
 * The publication's sections.
 */
public interface BrideniaSectionApi {
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/sections")
    Call<List<Section>> getSections();

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/sections")
    Observable<List<Section>> getSectionsRx();
}
