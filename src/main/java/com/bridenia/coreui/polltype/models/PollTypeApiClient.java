package com.bridenia.coreui.polltype.models;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class PollTypeApiClient {

    /**
     * Default-preferences string set holding the poll service's login cookies, as PollLoginActivity
     * stores them.
     */
    public static final String PREF_COOKIES = "cookie_preferences";

    /**
     * Creates a new API service for the PollType service. Every request carries the stored login
     * cookies, so the service knows who votes.
     *
     * @param polltypeHost the poll host from the publisher config, without a trailing slash
     */
    public static PollTypeApiService getApiService(String polltypeHost, Context context) {
        final Context appContext = context.getApplicationContext();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                Set<String> cookies = PreferenceManager.getDefaultSharedPreferences(appContext)
                        .getStringSet(PREF_COOKIES, new HashSet<String>());
                for (String cookie : cookies) {
                    request.addHeader("Cookie", cookie);
                    Timber.v("OkHttp Adding Header: Cookie");
                }
                return chain.proceed(request.build());
            }
        });
        builder.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(polltypeHost + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        return retrofit.create(PollTypeApiService.class);
    }
}
