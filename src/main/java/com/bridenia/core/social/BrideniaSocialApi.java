package com.bridenia.core.social;

import com.bridenia.social.TokenRequest;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Registers a user signed in through a social provider ("facebook", "google" or "twitter"). Like
 * the form login, a successful answer carries the user's token in the X-QT-AUTH header.
 */
public interface BrideniaSocialApi {
    String PATH_PROVIDER = "provider";

    @Headers("Accept: application/json; charset=utf-8")
    @POST("api/v1/login/{" + PATH_PROVIDER + "}")
    Observable<Response<ResponseBody>> registerUserRx(@Path(PATH_PROVIDER) String provider, @Body TokenRequest tokenRequest);
}
