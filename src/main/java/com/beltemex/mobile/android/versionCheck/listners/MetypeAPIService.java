/*
 * Declares one Retrofit GET call to /iframe that sends an account id and page URL as query
 * parameters plus a Referer header, and returns the raw response body for the caller to parse.
 */
package com.beltemex.mobile.android.versionCheck.listners;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface MetypeAPIService {

    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";

    @GET("/iframe")
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    Call<ResponseBody> metypeResponse(@Query("account_id") int accountID,
                                      @Query("page_url") String pageURL,
                                      @Header("Referer") String referer);
}
