/*
 * Fetches the user's profile with an auth token and yields a ProfileResponse. The token is passed
 * as an argument to the API methods, not sent as a serialized body. validate returns false rather
 * than throwing when no token is set.
 */
package com.bridenia.core.login;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class ProfileMetadataRequest extends Request<ProfileResponse> {

    BrideniaFormLoginApi brideniaFormLoginApi;
    /**
     * Not transient, unlike the other requests' fields, but it reaches the API only as a method
     * argument.
     */
    String authToken;

    public ProfileMetadataRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    public ProfileMetadataRequest authToken(String authToken) {
        this.authToken = authToken;
        return this;
    }


    @Override
    protected ProfileResponse getEmptyResponse(int errorCode) {
        // Returns null, so on an empty result the callback receives no profile object.
        return null;
    }

    @Override
    public Observable<ProfileResponse> getObservable() {
        return brideniaFormLoginApi.getProfileRx(authToken);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.getProfile(authToken);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<ProfileResponse> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected boolean validate() {
        // Treats both null and "" as missing, through Android's TextUtils.
        return !TextUtils.isEmpty(authToken);
    }
}
