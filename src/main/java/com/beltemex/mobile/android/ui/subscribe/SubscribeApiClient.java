package com.beltemex.mobile.android.ui.subscribe;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubscribeApiClient {
   private static final String TAG = SubscribeApiClient.class.getName();


   private static SubscriptionApiService bulkApiService;

   /**
    * Creates a new API service for subscription requests
    * @param qsBaseUrl Url for bridenia subscription service
    * @return SubscriptionApiService which can be used to execute requests
    */
   public static SubscriptionApiService getApiService(String qsBaseUrl) {

      // A new OkHttp client, Retrofit instance and service are built on every call. The static
      // field only holds the latest one. BASIC logs request lines and response codes, not bodies.
      HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
      interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addInterceptor(interceptor);

      Retrofit retrofit = new Retrofit.Builder()
              .baseUrl(qsBaseUrl)
              .addConverterFactory(GsonConverterFactory.create())
              .client(builder.build())
              .build();

      bulkApiService = retrofit.create(SubscriptionApiService.class);
      return bulkApiService;
   }
}
