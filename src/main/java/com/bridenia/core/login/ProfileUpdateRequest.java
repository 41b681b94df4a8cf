/*
 * Sends a profile update through BrideniaFormLoginApi, either as an Rx Observable or as a Retrofit
 * Call, using the shared Request base class. Callers set the token with authToken and the body
 * with requestData; both setters return this so they can be chained. validate reports whether the
 * token is non-empty and a model is present.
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

public class ProfileUpdateRequest extends Request<Response<Void>> {

    BrideniaFormLoginApi brideniaFormLoginApi;
    ProfileRequestModel profileRequestModel;
    String authToken;

    public ProfileUpdateRequest authToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public ProfileUpdateRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    // Success and redirect codes yield an empty success, all others an error response
    @Override
    protected Response getEmptyResponse(int code) {
        // For example, code 204 gives Response.success(null), while 404 gives Response.error(404,
        // …) whose text/plain body reads "No response".
        return (code >= 200 && code < 400) ? Response.success(null) : Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "No response"));
    }

    @Override
    public Observable<Response<Void>> getObservable() {
        return brideniaFormLoginApi.updateProfileRx(authToken, profileRequestModel);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.updateProfile(authToken, profileRequestModel);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<Response<Void>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public ProfileUpdateRequest requestData(ProfileRequestModel profileRequestModel) {
        this.profileRequestModel = profileRequestModel;
        return this;
    }

    @Override
    protected boolean validate() {
        // A null or empty token and a null model both fail. The contents of the model are not
        // checked.
        return !TextUtils.isEmpty(authToken) && profileRequestModel != null;
    }
}
