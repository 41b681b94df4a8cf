/*
 * Builds a request for a page of stories. The API comes in through the package-private
 * constructor, and the chained setters fill section, tag, offset and limit. Both the Rx path and
 * the Call path pass those same four values, in the same order, to the API. validate accepts any
 * combination, and getEmptyResponse gives an empty list whatever the status code.
 */
package com.bridenia.core.story;

import com.bridenia.core.data.Request;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

/**
 * A page of stories, optionally of one section or with one tag. Nothing is required.
 */
public final class StoryListRequest extends Request<List<Story>> {
    private final BrideniaStoryApi brideniaStoryApi;
    private String section;
    private String tag;
    /**
     * Offset and limit are kept as text, converted once in their setters; a field that was never
     * set stays null and is passed to the API as null.
     */
    private String offset;
    private String limit;

    StoryListRequest(BrideniaStoryApi brideniaStoryApi) {
        this.brideniaStoryApi = brideniaStoryApi;
    }

    @Override
    protected boolean validate() {
        return true;
    }

    @Override
    public Observable<List<Story>> getObservable() {
        return brideniaStoryApi.getStoriesRx(section, tag, offset, limit);
    }

    @Override
    protected Call<List<Story>> getRetrofitCall() {
        return brideniaStoryApi.getStories(section, tag, offset, limit);
    }

    @Override
    protected List<Story> getEmptyResponse(int statusCode) {
        // Collections.emptyList is immutable and shared, so a caller must copy it before adding
        // stories.
        return Collections.emptyList();
    }

    @Override
    protected Callback<List<Story>> getRetrofitCallback(com.bridenia.core.data.Callback<List<Story>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public StoryListRequest limit(int limit) {
        // For example, limit(10) stores "10"; a negative or zero number is stored as given, with
        // no range check.
        this.limit = String.valueOf(limit);
        return this;
    }

    public StoryListRequest offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    public StoryListRequest section(String section) {
        this.section = section;
        return this;
    }

    public StoryListRequest tag(String tag) {
        this.tag = tag;
        return this;
    }
}
