/*
 * Declares Retrofit endpoints for story collections: a paged listing filtered by tag, and a single
 * collection looked up by id. Each is offered both as a Call, which can be executed or enqueued,
 * and as an RxJava Observable. Every argument is a String sent as a query parameter, and every
 * method sends an Accept header asking for UTF-8 JSON.
 */
package com.bridenia.core.collections;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * This class is providing retrofit implementations of a stories list request
 * specification.
 */
public interface BrideniaStoryCollectionApi {

    /**
     * Query keys shared by the annotations below; offset and limit are strings, so callers convert
     * numbers before calling.
     */
    String QUERY_PARAM_KEY_OFFSET = "offset";
    String QUERY_PARAM_KEY_LIMIT = "limit";
    String QUERY_PARAM_ID = "id";
    String QUERY_PARAM_TAG = "tag";
    String QUERY_FIELDS = "fields";
    /**
     * A value callers can pass as sortBy; no method applies it on its own.
     */
    String VALUE_SORT_BY = "collection-date";
    String QUERY_SORT_BY = "sort-by";
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    String CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8 = "Content-Type: application/json; charset=utf-8";

    /**
     * Retrofit leaves out any query parameter whose argument is null; for example, a null sortBy
     * sends no sort-by key.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/story-collections/content")
    Call<StoryCollectionsResponse> getStoryCollections(@Query
                                                               (QUERY_PARAM_TAG) String storyCollectionTag,
                                                       @Query(QUERY_PARAM_KEY_OFFSET)
                                                               String offset, @Query
                                                               (QUERY_PARAM_KEY_LIMIT) String limit,
                                                       @Query(QUERY_FIELDS) String queryFields,
                                                       @Query(QUERY_SORT_BY) String sortBy);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/story-collection")
    Call<StoryCollectionById> getStoryCollectionById(@Query
                                                             (QUERY_PARAM_ID) String id, @Query(QUERY_FIELDS)
                                                             String queryFields);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/story-collection")
    Observable<StoryCollectionById> getStoryCollectionByIdRx(@Query
                                                                     (QUERY_PARAM_ID) String id, @Query(QUERY_FIELDS)
                                                                     String queryFields);

    /**
     * This path starts with a slash, so Retrofit resolves it from the host root instead of
     * appending it to the base URL's path; it reaches the same endpoint as getStoryCollections
     * only when the base URL has no path segment.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("/api/v1/story-collections/content")
    Observable<StoryCollectionsResponse> getStoryCollectionsRx(@Query
                                                                       (QUERY_PARAM_TAG) String storyCollectionTag,
                                                               @Query(QUERY_PARAM_KEY_OFFSET)
                                                                       String offset, @Query
                                                                       (QUERY_PARAM_KEY_LIMIT) String limit,
                                                               @Query(QUERY_FIELDS) String queryFields,
                                                               @Query(QUERY_SORT_BY) String sortBy);
}
