/*
 * Builds the forgot-password call. Gson serializes only the email field into the request body; the
 * transient API reference is left out. The same API object supplies both the Rx observable and the
 * plain Retrofit call. Generic callback handling comes from the Request base class.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.SerializedName;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.Request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public final class ForgotPasswordRequest  extends Request<Response<Void>> {
    public static final String AUTH_TOKEN_HEADER_NAME = "X-QT-AUTH";
    @SerializedName("email")
    private String email;


    /**
     * Transient, so Gson skips it when the request object itself is serialized as the body.
     */
    transient BrideniaFormLoginApi brideniaFormLoginApi;

    public ForgotPasswordRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    public ForgotPasswordRequest email(String email) {
        this.email = email;
        return this;
    }

    @Override
    protected Response getEmptyResponse(int errorCode) {
        // The errorCode argument is ignored: the empty response is always a 501 error whose body
        // is the text "No response".
        return Response.error(501, ResponseBody.create(MediaType.parse("plain/text"), "No response"));
    }

    @Override
    public Observable<Response<Void>> getObservable() {
        return brideniaFormLoginApi.forgotPasswordRx(this);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.forgotPassword(this);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<Response<Void>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    public String toString() {
        return "LoginRequest{" +
                "email='" + email + '\'' +
                '}';
    }

    @Override
    protected boolean validate() {
        // Throws instead of returning false, so a null or empty email reaches the caller as an
        // IllegalArgumentException.
        if (StringUtils.isEmpty(email)) {
            throw new IllegalArgumentException("email cannot be null");
        }
        return true;
    }
}
