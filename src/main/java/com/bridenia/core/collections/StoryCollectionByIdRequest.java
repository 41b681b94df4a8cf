/*
 * Builds a request for a single story collection by id and sends it through the injected
 * collection API, either as an Rx Observable or as a Retrofit Call with the generic callback.
 * Callers chain collectionId() and, optionally, fields(). validate() fills in default fields and
 * accepts the request only when an id is set. If getObservable or getRetrofitCall runs before
 * validate and no fields were given, fields is still null when it is passed to the API.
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

public class StoryCollectionByIdRequest extends Request<StoryCollectionById> {

    private String collectionId;
    BrideniaStoryCollectionApi brideniaStoryCollectionApi;
    private String fields;

    public StoryCollectionByIdRequest(BrideniaStoryCollectionApi brideniaStoryCollectionApi) {
        this.brideniaStoryCollectionApi = brideniaStoryCollectionApi;
    }

    /**
     * Joins the given field names with commas, so ("id", "headline") gives "id,headline". An empty
     * array falls back to Story.DEFAULT_FIELDS joined the same way.
     */
    static String getFields(String... fields) {
        return ArrayUtils.isNotEmpty(fields) ? StringUtils.join(fields, ",") : StringUtils.join(Story.DEFAULT_FIELDS, ",");
    }

    public StoryCollectionByIdRequest collectionId(String collectionId) {
        this.collectionId = collectionId;
        return this;
    }



    public StoryCollectionByIdRequest fields(String... fields) {
        this.fields = getFields(fields);
        return this;
    }

    @Override
    protected StoryCollectionById getEmptyResponse(int statusCode) {
        // Every status code yields null here, not an empty object.
        return null;
    }

    @Override
    public Observable<StoryCollectionById> getObservable() {
        return brideniaStoryCollectionApi.getStoryCollectionByIdRx(collectionId, fields);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaStoryCollectionApi.getStoryCollectionById(collectionId, fields);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<StoryCollectionById> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected boolean validate() {
        // The default is filled here, which makes calling fields() optional.
        if (fields == null) fields = getFields();
        return !TextUtils.isEmpty(collectionId);
    }
}
