/*
 * Dagger module for collections: two PerConfig Retrofit services, BrideniaCollectionApi and
 * BrideniaStoryCollectionApi, are each built on the config's base URL, and the unscoped providers
 * wrap them in a new CollectionRequest or StoryCollectionCalls on each injection.
 */
package com.bridenia.core;

import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.BrideniaCollectionApi;
import com.bridenia.core.collections.BrideniaStoryCollectionApi;
import com.bridenia.core.collections.StoryCollectionCalls;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class CollectionModule {
    
    @PerConfig
    @Provides
    BrideniaCollectionApi provideBrideniaCollectionApiService(final BrideniaConfig config, final Retrofit.Builder builder) {
        // baseUrl is set on the injected builder before build(), and each of the two services
        // builds its own Retrofit instance from that builder.
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaCollectionApi.class);
    }

    @PerConfig
    @Provides
    BrideniaStoryCollectionApi provideBrideniaStoryCollectionApiService(final BrideniaConfig config, final Retrofit.Builder builder) {
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaStoryCollectionApi.class);
    }

    /**
     * Unscoped, so each injection gets a new StoryCollectionCalls around the scoped
     * story-collection API.
     */
    @Provides
    StoryCollectionCalls provideStoryCollectionCalls(final BrideniaStoryCollectionApi api) { return new StoryCollectionCalls(api); }

    @Provides
    CollectionRequest provideCollectionRequest(final BrideniaCollectionApi api) {
        return new CollectionRequest(api);
    }
}
