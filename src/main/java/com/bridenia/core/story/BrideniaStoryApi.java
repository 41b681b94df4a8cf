/*
 * Declares Retrofit endpoints for story lists, a single story by slug and story search, each as a
 * Call and as an Observable with the same query keys. Offset and limit are strings, so callers
 * format the numbers themselves. Retrofit drops the key of any null argument: getStories(null,
 * "cricket", "0", "20") requests api/v1/stories?tag=cricket&offset=0&limit=20.
 */
package com.bridenia.core.story;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Story lists, a story by its slug and story search. Retrofit leaves out a query whose value is null.
 */
public interface BrideniaStoryApi {
    /**
     * The Accept header line sent by every method in this interface.
     */
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    /**
     * Query keys shared by the Call and Rx forms, so both forms build the same URL.
     */
    String QUERY_PARAM_KEY_SECTION = "section";
    String QUERY_PARAM_KEY_TAG = "tag";
    String QUERY_PARAM_KEY_TERM = "term";
    String QUERY_PARAM_KEY_AUTHOR_ID = "author-id";
    String QUERY_PARAM_KEY_OFFSET = "offset";
    String QUERY_PARAM_KEY_LIMIT = "limit";
    String QUERY_PARAM_KEY_SLUG = "slug";

    /**
     * Newest first; of one section and/or with one tag when those are given.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/stories")
    Call<List<Story>> getStories(@Query(QUERY_PARAM_KEY_SECTION) String section,
                                 @Query(QUERY_PARAM_KEY_TAG) String tag,
                                 @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                 @Query(QUERY_PARAM_KEY_LIMIT) String limit);

    /**
     * Emits the list once, or signals an error for a non-2xx answer.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/stories")
    Observable<List<Story>> getStoriesRx(@Query(QUERY_PARAM_KEY_SECTION) String section,
                                         @Query(QUERY_PARAM_KEY_TAG) String tag,
                                         @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                         @Query(QUERY_PARAM_KEY_LIMIT) String limit);

    /**
     * The whole story with this slug; 404 when there is none.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/stories-by-slug")
    Call<Story> getStoryBySlug(@Query(QUERY_PARAM_KEY_SLUG) String slug);

    /**
     * When no story has the slug, the 404 arrives as an error, not as a null story.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/stories-by-slug")
    Observable<Story> getStoryBySlugRx(@Query(QUERY_PARAM_KEY_SLUG) String slug);

    /**
     * Stories matching the term and/or written by the author.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/search")
    Call<StorySearchResult.Results> search(@Query(QUERY_PARAM_KEY_TERM) String term,
                                           @Query(QUERY_PARAM_KEY_AUTHOR_ID) String authorId,
                                           @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                           @Query(QUERY_PARAM_KEY_LIMIT) String limit);

    /**
     * Like search, this parses the answer into the StorySearchResult.Results wrapper, not into a
     * bare list.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/search")
    Observable<StorySearchResult.Results> searchRx(@Query(QUERY_PARAM_KEY_TERM) String term,
                                                   @Query(QUERY_PARAM_KEY_AUTHOR_ID) String authorId,
                                                   @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                                   @Query(QUERY_PARAM_KEY_LIMIT) String limit);
}
