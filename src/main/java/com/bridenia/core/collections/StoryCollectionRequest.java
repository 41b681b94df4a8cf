/*
 * Builds a paged, filtered request for story collections and sends it through the injected API as
 * an Rx Observable or a Retrofit Call. Tag, offset, limit and fields are set by chained setters.
 * validate() then fills in default fields and a default sort order. It accepts the request only if
 * a limit or a tag is present.
 */
package com.bridenia.core.collections;

import android.text.TextUtils;

import com.bridenia.commons.ArrayUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.Request;
import com.bridenia.core.story.Story;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class StoryCollectionRequest extends Request<StoryCollectionsResponse> {

    /**
     * Paging values are kept as strings because the API methods take them as strings; an unset
     * value stays null.
     */
    private String limit;
    private String offset;
    private String sortOrder;
    private String tag;
    private String fields;
    BrideniaStoryCollectionApi brideniaStoryCollectionApi;

    public StoryCollectionRequest(BrideniaStoryCollectionApi brideniaStoryCollectionApi) {
        this.brideniaStoryCollectionApi = brideniaStoryCollectionApi;
    }

    static String getFields(String... fields) {
        return ArrayUtils.isNotEmpty(fields) ? StringUtils.join(fields, ",") : StringUtils.join(Story.DEFAULT_FIELDS, ",");
    }

    public StoryCollectionRequest fields(String... fields) {
        this.fields = getFields(fields);
        return this;
    }

    @Override
    protected StoryCollectionsResponse getEmptyResponse(int statusCode) {
        // Unlike the by-id request, which returns null, this one returns a new empty response
        // object.
        return new StoryCollectionsResponse();
    }

    @Override
    public Observable<StoryCollectionsResponse> getObservable() {
        return brideniaStoryCollectionApi.getStoryCollectionsRx(tag, offset, limit, fields, sortOrder);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaStoryCollectionApi.getStoryCollections(tag, offset, limit, fields, sortOrder);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<StoryCollectionsResponse> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public StoryCollectionRequest limit(int limit) {
        // The int overload only converts to text, so limit(20) stores "20".
        this.limit = String.valueOf(limit);
        return this;
    }

    public StoryCollectionRequest limit(String limit) {
        this.limit = limit;
        return this;
    }

    public StoryCollectionRequest offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }


    public StoryCollectionRequest tag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    protected boolean validate() {
        if (fields == null) fields = getFields();
        // An empty or null sort order is replaced with the API's VALUE_SORT_BY constant before
        // sending.
        if (TextUtils.isEmpty(sortOrder)) sortOrder = BrideniaStoryCollectionApi.VALUE_SORT_BY;

        // An offset alone is not enough: with limit and tag both empty, validation fails even when
        // fields and sortOrder have been defaulted.
        return !TextUtils.isEmpty(limit) || !TextUtils.isEmpty(tag);
    }
}
