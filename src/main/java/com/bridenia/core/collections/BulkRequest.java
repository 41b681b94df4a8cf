/*
 * Request for a bulk-stories fetch that yields raw JSON. A caller sets the body through
 * requestBody. getRetrofitCall then sends that body to getBulkStories, and results pass through
 * the base class's generic Retrofit callback.
 */
package com.bridenia.core.collections;

import com.google.gson.JsonElement;
import com.bridenia.core.data.Request;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class BulkRequest extends Request<JsonElement> {

    BrideniaBulkApi brideniaBulkApi;
    RequestBody requestBody;

    public BulkRequest(BrideniaBulkApi brideniaBulkApi) {
        this.brideniaBulkApi = brideniaBulkApi;
    }

    @Override
    protected JsonElement getEmptyResponse(int statusCode) {
        return null;
    }

    @Override
    protected Call getRetrofitCall() {
        // Reads requestBody when the call is built, so the body must be set before this runs.
        return brideniaBulkApi.getBulkStories(requestBody);
    }

    @Override
    protected Callback getRetrofitCallback(final com.bridenia.core.data.Callback<JsonElement> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected boolean validate() {
        // Accepts every state, including one where no body was set.
        return true;
    }

    @Override
    public Observable<JsonElement> getObservable() {
        return null;
    }



    /**
     * Returns this so the body can be set in a chain right after injection.
     */
    public BulkRequest requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }
}
