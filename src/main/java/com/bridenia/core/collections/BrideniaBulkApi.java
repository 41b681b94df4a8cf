package com.bridenia.core.collections;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Several story queries in one request; the answer is handed back as raw JSON.
 */
public interface BrideniaBulkApi {

    @Headers("Accept: application/json; charset=utf-8")
    @POST("api/v1/bulk")
    Call<JsonElement> getBulkStories(@Body RequestBody body);
}
