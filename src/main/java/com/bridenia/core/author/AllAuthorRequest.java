/*
 * Fetches a page of authors through BrideniaAuthorApi, either as an Rx Observable or as a Retrofit
 * call. Offset and limit are set with chained setters before either one is built.
 */
package com.bridenia.core.author;

import com.bridenia.core.data.Request;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public final class AllAuthorRequest extends Request<List<Author>> {
    private BrideniaAuthorApi brideniaAuthorApi;
    /**
     * Offset and limit stay null unless they are set, and both API methods receive them unchanged.
     */
    private String offset;
    private String limit;

    public AllAuthorRequest(BrideniaAuthorApi brideniaAuthorApi) {
        this.brideniaAuthorApi = brideniaAuthorApi;
    }

    @Override
    protected boolean validate() {
        // No parameter is required, so validation always passes.
        return true;
    }

    @Override
    public Observable<List<Author>> getObservable() {
        return brideniaAuthorApi.getAllAuthorsRx(offset, limit);
    }

    @Override
    protected Call<List<Author>> getRetrofitCall() {
        return brideniaAuthorApi.getAllAuthors(offset, limit);
    }

    @Override
    protected List<Author> getEmptyResponse(int statusCode) {
        // Every status code gives an empty immutable list rather than null.
        return Collections.emptyList();
    }

    @Override
    protected Callback<List<Author>> getRetrofitCallback(com.bridenia.core.data.Callback<List<Author>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public AllAuthorRequest limit(String limit) {
        this.limit = limit;
        return this;
    }

    public AllAuthorRequest offset(String offset) {
        this.offset = offset;
        return this;
    }
}
