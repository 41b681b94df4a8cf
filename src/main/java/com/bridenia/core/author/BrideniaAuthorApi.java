/*
 * Retrofit definitions for listing authors page by page and for fetching one by id. Each request
 * exists both as a Call and as an RxJava Observable, with the same path, header and parameters.
 */
package com.bridenia.core.author;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The publication's authors.
 */
public interface BrideniaAuthorApi {
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    String QUERY_PARAM_KEY_OFFSET = "offset";
    String QUERY_PARAM_KEY_LIMIT = "limit";
    /**
     * Placeholder name; the id is URL-encoded into api/v1/authors/{author-id}.
     */
    String PATH_AUTHOR_ID = "author-id";

    /**
     * offset and limit are strings, and Retrofit leaves out a query parameter whose value is null,
     * so null sends no paging value.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/authors")
    Call<List<Author>> getAllAuthors(@Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                     @Query(QUERY_PARAM_KEY_LIMIT) String limit);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/authors")
    Observable<List<Author>> getAllAuthorsRx(@Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                             @Query(QUERY_PARAM_KEY_LIMIT) String limit);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/authors/{" + PATH_AUTHOR_ID + "}")
    Call<Author> getAuthor(@Path(PATH_AUTHOR_ID) String authorId);

    /**
     * The Observable variant sends the request when it is subscribed to, not when this method is
     * called.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/authors/{" + PATH_AUTHOR_ID + "}")
    Observable<Author> getAuthorRx(@Path(PATH_AUTHOR_ID) String authorId);
}
