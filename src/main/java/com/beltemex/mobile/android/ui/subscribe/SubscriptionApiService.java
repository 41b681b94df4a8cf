/*
 * Retrofit interface for the two subscription POST endpoints. Their relative paths resolve against
 * the base URL given to SubscribeApiClient, and Gson turns each reply into a SubscribeResponse.
 */
package com.beltemex.mobile.android.ui.subscribe;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionApiService {
   String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";

   @POST("api/v1/register-and-subscribe")
   Call<SubscribeResponse> loadSubscriptionResponse(@Header("X-QT-AUTH") String authToken,
                                                    @Body RequestBody body);

   /**
    * Retrofit URL-encodes the email and appends it as the "email" query parameter.
    */
   @POST("api/v1/subscribe-without-login")
   Call<SubscribeResponse> loadSubscribeWithoutLogin(@Body RequestBody body,
                                                     @Query("email") String email);

}
