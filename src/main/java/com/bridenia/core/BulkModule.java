/*
 * Dagger module that supplies the bulk-stories API and a request object wrapping it. The API is
 * built from the injected Retrofit builder with the config's base URL under the PerConfig scope.
 * BulkRequest is unscoped, so each injection gets a new request with its own body field.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BulkRequest;
import com.bridenia.core.collections.BrideniaBulkApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class BulkModule {

    @Provides
    BulkRequest provideBulkRequest(BrideniaBulkApi brideniaBulkApi) {
        return new BulkRequest(brideniaBulkApi);
    }

    @PerConfig
    @Provides
    BrideniaBulkApi provideBrideniaBulkApiService(BrideniaConfig config, Retrofit.Builder builder) {
        return builder
                .baseUrl(config.baseUrl())
                .build()
                .create(BrideniaBulkApi.class);
    }

}
