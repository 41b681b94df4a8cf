/*
 * Builds a search request whose fields are filled by chained setters. Both the Rx path and the
 * Call path send term, authorId, offset and limit in that order. validate lets the request through
 * only when at least one of term and authorId has text. The empty response is a fresh Results
 * object rather than null.
 */
package com.bridenia.core.story;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

/**
 * A page of stories found by a search term or by their author; one of the two is required.
 */
public final class StorySearchRequest extends Request<StorySearchResult.Results> {
    private final BrideniaStoryApi brideniaStoryApi;
    private String term;
    private String authorId;
    /**
     * As in the list request, the numbers are kept as text and stay null until their setter runs.
     */
    private String offset;
    private String limit;

    StorySearchRequest(BrideniaStoryApi brideniaStoryApi) {
        this.brideniaStoryApi = brideniaStoryApi;
    }

    public StorySearchRequest authorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    @Override
    protected boolean validate() {
        // TextUtils.isEmpty treats null and zero-length text alike; one non-empty value is enough,
        // and both may be set together.
        return !TextUtils.isEmpty(term) || !TextUtils.isEmpty(authorId);
    }

    @Override
    public Observable<StorySearchResult.Results> getObservable() {
        return brideniaStoryApi.searchRx(term, authorId, offset, limit);
    }

    @Override
    protected Call<StorySearchResult.Results> getRetrofitCall() {
        return brideniaStoryApi.search(term, authorId, offset, limit);
    }

    @Override
    protected StorySearchResult.Results getEmptyResponse(int statusCode) {
        // A new Results object whose result holds an empty stories list, so result().stories() can
        // be called without a null check.
        return new StorySearchResult.Results();
    }

    @Override
    protected Callback<StorySearchResult.Results> getRetrofitCallback(com.bridenia.core.data.Callback<StorySearchResult.Results> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public StorySearchRequest limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public StorySearchRequest offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    public StorySearchRequest term(String term) {
        this.term = term;
        return this;
    }
}
