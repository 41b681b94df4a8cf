/*
 * Fetches one author by id through BrideniaAuthorApi, either as an Rx Observable or as a Retrofit
 * call. The id must be set with the chained authorId setter first.
 */
package com.bridenia.core.author;

import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public final class AuthorRequest extends Request<Author> {
    private BrideniaAuthorApi brideniaAuthorApi;
    private String authorId;


    public AuthorRequest(BrideniaAuthorApi brideniaAuthorApi) {
        this.brideniaAuthorApi = brideniaAuthorApi;
    }

    @Override
    protected boolean validate() {
        // Only null is rejected. An empty string passes and is sent to the API.
        if (this.authorId == null)
            throw new IllegalArgumentException("author id is empty");
        return true;
    }

    @Override
    public Observable<Author> getObservable() {
        return brideniaAuthorApi.getAuthorRx(this.authorId);
    }

    @Override
    protected Call<Author> getRetrofitCall() {
        return brideniaAuthorApi.getAuthor(this.authorId);
    }

    @Override
    protected Author getEmptyResponse(int statusCode) {
        // Every status code gives a new blank Author instead of null.
        return new Author();
    }

    @Override
    protected Callback<Author> getRetrofitCallback(com.bridenia.core.data.Callback<Author> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public AuthorRequest authorId(String authorId) {
        this.authorId = authorId;
        return this;
    }
}
