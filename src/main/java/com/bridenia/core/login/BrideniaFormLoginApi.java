/*
 * Declares the Retrofit endpoints for email sign-in, password reset, the signed-in user's profile
 * and subscriptions. Each endpoint comes in two forms: a Call for callback or blocking use, and an
 * RxJava Observable. Login and password reset post a JSON body and get none back, so their Rx
 * forms wrap the result in Response, which keeps the status and headers readable. A caller reads
 * the token from the login answer's header and passes it as the authToken argument of every
 * profile and subscription method.
 */
package com.bridenia.core.login;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Email sign-in, the signed-in user's profile and subscriptions. A successful login answers with
 * the user's token in the X-QT-AUTH response header; later calls send it back in that header.
 */
public interface BrideniaFormLoginApi {
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    /**
     * Reuses the login request's header name, so the header read from the login answer and the one
     * sent back always match.
     */
    String HEADER_AUTH_TOKEN = LoginRequest.AUTH_TOKEN_HEADER_NAME;
    String PATH_SUBSCRIPTION_ID = "subscription-id";

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/login")
    Call<Void> loginUser(@Body LoginRequest loginRequest);

    /**
     * Response<Void> keeps the headers that carry the login token; an Observable<Void> would
     * expose neither the headers nor the status.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/login")
    Observable<Response<Void>> loginUserRx(@Body LoginRequest loginRequest);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/forgot-password")
    Call<Void> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/forgot-password")
    Observable<Response<Void>> forgotPasswordRx(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Returns the parsed profile; the Rx form emits it only for a 2xx answer and signals an error
     * otherwise.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/users/me")
    Call<ProfileResponse> getProfile(@Header(HEADER_AUTH_TOKEN) String authToken);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/users/me")
    Observable<ProfileResponse> getProfileRx(@Header(HEADER_AUTH_TOKEN) String authToken);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/users/me")
    Call<Void> updateProfile(@Header(HEADER_AUTH_TOKEN) String authToken, @Body ProfileRequestModel profile);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/users/me")
    Observable<Response<Void>> updateProfileRx(@Header(HEADER_AUTH_TOKEN) String authToken,
                                               @Body ProfileRequestModel profile);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/subscriptions")
    Call<SubscriptionResponse> getSubscriptions(@Header(HEADER_AUTH_TOKEN) String authToken);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/v1/subscriptions")
    Observable<SubscriptionResponse> getSubscriptionsRx(@Header(HEADER_AUTH_TOKEN) String authToken);

    /**
     * Retrofit URL-encodes subscriptionId into the path; the body carries only the subscription's
     * new metadata.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/subscriptions/{" + PATH_SUBSCRIPTION_ID + "}")
    Call<Void> updateSubscription(@Header(HEADER_AUTH_TOKEN) String authToken,
                                  @Path(PATH_SUBSCRIPTION_ID) String subscriptionId,
                                  @Body SubscriptionUpdateBody body);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/v1/subscriptions/{" + PATH_SUBSCRIPTION_ID + "}")
    Observable<Response<Void>> updateSubscriptionRx(@Header(HEADER_AUTH_TOKEN) String authToken,
                                                    @Path(PATH_SUBSCRIPTION_ID) String subscriptionId,
                                                    @Body SubscriptionUpdateBody body);
}
