/*
 * Builds the login call from an email and a password, both set through chained builder methods.
 * Gson serializes the two fields as the JSON body, and the transient API reference stays out of
 * it. The API object supplies either an Rx observable or a plain Retrofit call. validate rejects a
 * request unless both values are non-empty.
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

public final class LoginRequest extends Request<Response<Void>> {
    public static final String AUTH_TOKEN_HEADER_NAME = "X-QT-AUTH";
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;


    /**
     * Transient, so Gson leaves it out of the JSON body built from this object.
     */
    transient BrideniaFormLoginApi brideniaFormLoginApi;

    public LoginRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    public LoginRequest email(String email) {
        this.email = email;
        return this;
    }

    @Override
    protected Response getEmptyResponse(int errorCode) {
        // Ignores errorCode and always produces a 501 error response with a plain-text "No
        // response" body.
        return Response.error(501, ResponseBody.create(MediaType.parse("text/plain"), "No response"));
    }

    @Override
    public Observable<Response<Void>> getObservable() {
        return brideniaFormLoginApi.loginUserRx(this);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.loginUser(this);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<Response<Void>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    public LoginRequest password(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String toString() {
        // The password is replaced with asterisks so that logging the request never prints it.
        return "LoginRequest{" +
                "email='" + email + '\'' +
                ", password='****'" +
                '}';
    }

    @Override
    protected boolean validate() {
        // Email is checked before password, so when both are empty the exception names the email.
        if (StringUtils.isEmpty(email)) {
            throw new IllegalArgumentException("email cannot be null");
        }
        if (StringUtils.isEmpty(password)) {
            throw new IllegalArgumentException("password cannot be null");
        }
        return true;
    }
}
