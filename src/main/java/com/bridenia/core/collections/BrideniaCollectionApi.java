/*
 * Retrofit definitions for reading one collection by slug, as a Call or an Observable. Paging, a
 * field selection and an item-type filter are sent as optional query parameters. The body is
 * parsed into CollectionResponse, which declares no fields.
 */
package com.bridenia.core.collections;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Collections configured in the CMS, by slug.
 */
public interface BrideniaCollectionApi {
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    /**
     * The slug fills the path placeholder and is URL-encoded by Retrofit.
     */
    String PATH_SLUG = "slug";
    String QUERY_PARAM_KEY_OFFSET = "offset";
    String QUERY_PARAM_KEY_LIMIT = "limit";
    String QUERY_FIELDS = "fields";
    String QUERY_ITEM_TYPE = "item-type";

    /**
     * Every query argument is a String, and Retrofit drops one passed as null. For example,
     * getCollection("home", null, "10", null, null) requests api/v1/collections/home?limit=10.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/collections/{" + PATH_SLUG + "}")
    Call<CollectionResponse> getCollection(@Path(PATH_SLUG) String collectionSlug,
                                           @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                           @Query(QUERY_PARAM_KEY_LIMIT) String limit,
                                           @Query(QUERY_FIELDS) String fields,
                                           @Query(QUERY_ITEM_TYPE) String type);

    /**
     * Same request as getCollection, sent when the Observable is subscribed to.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/collections/{" + PATH_SLUG + "}")
    Observable<CollectionResponse> getCollectionRx(@Path(PATH_SLUG) String collectionSlug,
                                                   @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                                   @Query(QUERY_PARAM_KEY_LIMIT) String limit,
                                                   @Query(QUERY_FIELDS) String fields,
                                                   @Query(QUERY_ITEM_TYPE) String type);
}
