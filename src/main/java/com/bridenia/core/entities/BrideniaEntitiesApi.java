/*
 * Retrofit definitions for listing entities with arbitrary query parameters and for fetching one
 * entity by id, each as a Call or an Observable. Bodies come back as raw OkHttp ResponseBody
 * objects, so callers parse them and must close them.
 */
package com.bridenia.core.entities;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The publisher's own entities, handed back as raw response bodies.
 */
public interface BrideniaEntitiesApi {
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    String PATH_ENTITY_ID = "entity-id";

    /**
     * Each map entry becomes one query parameter, and Retrofit fails the request on a null key or
     * value.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/entities")
    Call<ResponseBody> getEntityList(@QueryMap Map<String, String> queryParams);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/entities")
    Observable<ResponseBody> getEntityListRx(@QueryMap Map<String, String> queryParams);

    /**
     * The id is URL-encoded into the path.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/entities/{" + PATH_ENTITY_ID + "}")
    Call<ResponseBody> getEntityWithId(@Path(PATH_ENTITY_ID) String id);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/entities/{" + PATH_ENTITY_ID + "}")
    Observable<ResponseBody> getEntityWithIdRx(@Path(PATH_ENTITY_ID) String id);
}
