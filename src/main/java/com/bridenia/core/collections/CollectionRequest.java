package com.bridenia.core.collections;

import android.text.TextUtils;

import com.bridenia.commons.ArrayUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.Request;
import com.bridenia.core.story.Story;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

/**
 * Request class to support request for fetching Collection configured in CMS
 *
 * @see BrideniaCollectionApi
 */
public class CollectionRequest extends Request<CollectionResponse> {

    private String collectionSlug;

    private String fields;
    private String offset;
    private String limit;
    private boolean onlyStories = false;
    /**
     * Query values are kept as strings and stay null until their setter is called.
     */
    BrideniaCollectionApi collectionApi;

    public CollectionRequest(BrideniaCollectionApi collectionApi) {
        this.collectionApi = collectionApi;
    }

    public CollectionRequest collectionSlug(String collectionSlug) {
        this.collectionSlug = collectionSlug;
        return this;
    }

    public CollectionRequest fields(String... fields) {
        // If fields() is never called, validate() fills in the default field list.
        this.fields = StoryCollectionRequest.getFields(fields);
        return this;
    }

    @Override
    protected CollectionResponse getEmptyResponse(int errcode) {
        // The error code is ignored, and a fresh empty response is always returned.
        return new CollectionResponse();
    }

    @Override
    public Observable<CollectionResponse> getObservable() {
        // The type value is "story" only when onlyStories is set, and null otherwise.
        // getRetrofitCall passes the same arguments, so keep the two in step.
        return collectionApi.getCollectionRx(collectionSlug, offset, limit, fields, onlyStories ? "story" : null);
    }

    @Override
    protected Call getRetrofitCall() {
        return collectionApi.getCollection(collectionSlug, offset, limit, fields, onlyStories ? "story" : null);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<CollectionResponse> callback) {
        return getGenericRetrofitCallback(callback);
    }

    /**
     * Max number of items to be returned from the collection
     */
    public CollectionRequest limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    /**
     * Number of stories to be skipped from collection that are configured in the cms
     */
    public CollectionRequest offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    /**
     * Whether or not to send story fields and meta field in each item
     * @param onlyStories set true to send only stories in the response and false(default) to send stories and meta object both
     */
    public CollectionRequest onlyStories(boolean onlyStories) {
        this.onlyStories = onlyStories;
        return this;
    }

    /**
     * Validate whether or not to send the request to Bridenia server
     *
     * @return true if CollectionSlug param is not empty otherwise false
     */
    @Override
    protected boolean validate() {
        // validate() has the side effect of filling fields with Story.DEFAULT_FIELDS when none
        // were set.
        if(this.fields == null){
            fields = getFields();
        }

        return !TextUtils.isEmpty(this.collectionSlug) || !TextUtils.isEmpty(this.collectionSlug);
    }

    /**
     * Joins the names with commas, so ("id", "slug") gives "id,slug". A call with no names falls
     * back to Story.DEFAULT_FIELDS.
     */
    static String getFields(String... fields){
        if(ArrayUtils.isNotEmpty(fields)){
            return StringUtils.join(fields, ",");
        }

        return StringUtils.join(Story.DEFAULT_FIELDS, ",");
    }
}
