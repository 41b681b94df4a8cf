/*
 * Dagger module that wires the SDK's HTTP stack. Per config it builds one OkHttpClient with an
 * optional body-logging interceptor, a Gson converter factory, and a Retrofit.Builder made from
 * both. The config API is created from that builder against BrideniaConfig.baseUrl and feeds
 * PublisherConfig and VersionUpdateRequest. The analytics service receives the same builder along
 * with the notifier, installation details and publisher config. VersionUpdateRequest is the only
 * binding without @PerConfig, so each injection gets a new instance.
 */
package com.bridenia.core;

import android.app.Application;

import com.google.gson.Gson;
import com.bridenia.core.analytics.BrideniaAnalyticsNotifier;
import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.data.BrideniaConfigApi;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.VersionUpdateRequest;
import com.bridenia.core.logger.LoggingBehavior;

import dagger.Provides;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@dagger.Module
class ApiModule {

    /**
     * Logs every request and response body when LoggingBehavior.INCLUDE_RAW_RESPONSES was added
     * before the SDK was built.
     */
    @PerConfig @Provides
    OkHttpClient provideOkHttpClient() {
        // Log lines go to Timber under the tag OkHttp at debug level.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Timber.tag("OkHttp").d(message);
            }
        });
        // The logging choice is read once, when the per-config client is built; without
        // INCLUDE_RAW_RESPONSES the interceptor logs nothing.
        logging.setLevel(Bridenia.containsLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    @PerConfig @Provides
    Converter.Factory provideRetrofitConverterFactory() {
        return GsonConverterFactory.create();
    }

    /**
     * Shared by every service module, each of which sets the base URL before building.
     */
    @PerConfig @Provides
    Retrofit.Builder provideRetrofitBuilder(OkHttpClient client, Converter.Factory converterFactory) {
        // The RxJava call adapter lets service interfaces return Observables; JSON bodies go
        // through the converter factory provided above.
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    @PerConfig @Provides
    BrideniaConfigApi provideBrideniaConfigApi(BrideniaConfig config, Retrofit.Builder builder) {
        // The base URL comes from the BrideniaConfig of the same scope.
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaConfigApi.class);
    }

    @PerConfig @Provides
    IBrideniaAnalyticsNotifier provideBrideniaAnalyticsNotifier(InstallationDetails installationDetails) {
        return new BrideniaAnalyticsNotifier(installationDetails);
    }

    @PerConfig @Provides
    PublisherConfig providePublisherConfig(Gson gson, BrideniaConfigApi brideniaConfigApi) {
        return new PublisherConfig(gson, brideniaConfigApi);
    }

    @PerConfig @Provides
    BrideniaAnalyticsService provideBrideniaAnalyticsService(Application application, Retrofit.Builder builder, Gson gson,
                                                             IBrideniaAnalyticsNotifier notifier,
                                                             InstallationDetails installationDetails,
                                                             PublisherConfig publisherConfig) {
        return new BrideniaAnalyticsService(builder, notifier, installationDetails, publisherConfig);
    }

    /**
     * Unscoped: a new VersionUpdateRequest on each injection, though the config API it wraps is
     * per config.
     */
    @Provides
    VersionUpdateRequest provideVersionUpdateRequest(BrideniaConfigApi brideniaConfigApi) {
        return new VersionUpdateRequest(brideniaConfigApi);
    }
}
