/*
 * Updates one subscription by id through BrideniaFormLoginApi, either as an Rx Observable or as a
 * Retrofit Call. Three chainable setters supply the token, the subscription id and the body.
 * validate reports whether all three are present.
 */
package com.bridenia.core.login;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class SubscriptionUpdateRequest extends Request<Response<Void>> {

    BrideniaFormLoginApi brideniaFormLoginApi;
    SubscriptionUpdateBody subscriptionUpdateBody;
    String authToken;
    String subscriptionId;

    public SubscriptionUpdateRequest authToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public SubscriptionUpdateRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    // Success and redirect codes yield an empty success, all others an error response
    @Override
    protected Response getEmptyResponse(int code) {
        // For example, 302 falls in the 200–399 range and gives Response.success(null), while 500
        // gives Response.error(500, …) with a "No response" body.
        return (code >= 200 && code < 400) ? Response.success(null) : Response.error(code, ResponseBody.create(MediaType.parse("plain/text"), "No response"));
    }

    @Override
    public Observable<Response<Void>> getObservable() {
        return brideniaFormLoginApi.updateSubscriptionRx(authToken, subscriptionId, subscriptionUpdateBody);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.updateSubscription(authToken, subscriptionId, subscriptionUpdateBody);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<Response<Void>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public SubscriptionUpdateRequest requestData(SubscriptionUpdateBody subscriptionUpdateBody) {
        this.subscriptionUpdateBody = subscriptionUpdateBody;
        return this;
    }

    @Override
    protected boolean validate() {
        // The body must be non-null, and the token and id must both be non-empty. The id stays
        // null until subscriptionId is called, so leaving that call out fails validation.
        return !TextUtils.isEmpty(authToken) && subscriptionUpdateBody != null && !TextUtils.isEmpty(subscriptionId);
    }

    /**
     * The int is stored as its decimal string, since the API calls take the id as a String. For
     * example, 42 becomes "42" and -5 becomes "-5", so any int passes the emptiness check once
     * this method is called.
     */
    public SubscriptionUpdateRequest subscriptionId(int subscriptionId) {
        this.subscriptionId = Integer.toString(subscriptionId);
        return this;
    }
}
