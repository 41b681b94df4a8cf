/*
 * Fetches the subscriptions for one auth token from BrideniaFormLoginApi, either as an Rx
 * Observable or as a Retrofit Call. The token is set through the chainable authToken method.
 */
package com.bridenia.core.login;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class SubscriptionRequest extends Request<SubscriptionResponse> {

    BrideniaFormLoginApi brideniaFormLoginApi;
    String authToken;

    public SubscriptionRequest authToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public SubscriptionRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    @Override
    protected SubscriptionResponse getEmptyResponse(int code) {
        // Returns null for every status code, whereas the update requests build a Response object.
        return null;
    }

    @Override
    public Observable<SubscriptionResponse> getObservable() {
        return brideniaFormLoginApi.getSubscriptionsRx(authToken);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.getSubscriptions(authToken);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<SubscriptionResponse> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected boolean validate() {
        // Only the token is required, because the endpoint takes no body or id.
        return !TextUtils.isEmpty(authToken);
    }
}
