/*
 * Tells the dependency graph how to build the entities service and the EntityCalls wrapper around
 * it.
 */
package com.bridenia.core;

import com.bridenia.core.entities.EntityCalls;
import com.bridenia.core.entities.BrideniaEntitiesApi;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class EntitiesModule {

    @PerConfig
    @Provides
    BrideniaEntitiesApi provideBrideniaEntitiesApi(BrideniaConfig config, Retrofit.Builder builder) {
        // Sets the config's base URL on the supplied builder, builds a Retrofit and creates the
        // interface implementation.
        return builder.
                baseUrl(config.baseUrl())
                .build()
                .create(BrideniaEntitiesApi.class);
    }

    @Provides
    EntityCalls provideEntityCalls(BrideniaEntitiesApi brideniaEntitiesApi) {
        return new EntityCalls(brideniaEntitiesApi);
    }
}
