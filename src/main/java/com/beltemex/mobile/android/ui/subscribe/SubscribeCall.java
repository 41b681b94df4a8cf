/*
 * Sends the two subscription requests asynchronously, so each result arrives on the caller's
 * Retrofit callback rather than as a return value. Both methods read the base URL from a string
 * resource, wrap the caller's JSON as a UTF-8 JSON body, and get a freshly built service from
 * SubscribeApiClient before enqueueing.
 */
package com.beltemex.mobile.android.ui.subscribe;

import android.content.Context;

import com.bridenia.core.data.PublisherConfig;
import com.beltemex.mobile.android.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Class to generate QS Subscription call
 */

public class SubscribeCall {

    PublisherConfig publisherConfig;


    public SubscribeCall(final PublisherConfig publisherConfig){
        this.publisherConfig = publisherConfig;
    }

    public void subscribeAndRegister(Context context, String jsonStringFromInput, Callback<SubscribeResponse> callback){

        String baseUrl = context.getResources().getString(R.string.qs_base_url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStringFromInput);

        SubscriptionApiService api = SubscribeApiClient.getApiService(baseUrl);
        // The register call sends a fixed value in the X-QT-AUTH header and carries everything
        // else in the JSON body.
        Call<SubscribeResponse> call = api.loadSubscriptionResponse("dummy-auth-token", body);
        call.enqueue(callback);

    }

    public void subscribeWithoutLogin(Context context, String jsonStringFromInput, String email, Callback<SubscribeResponse> callback){

        String baseUrl = context.getResources().getString(R.string.qs_base_url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStringFromInput);

        SubscriptionApiService api = SubscribeApiClient.getApiService(baseUrl);
        // The email travels as a query parameter, and the JSON goes as the body.
        Call<SubscribeResponse> call = api.loadSubscribeWithoutLogin(body, email);
        call.enqueue(callback);

    }
}
