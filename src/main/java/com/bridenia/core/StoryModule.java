/*
 * Dagger bindings for stories: a Retrofit story API service, and a StoryRequest that combines it
 * with the story and related-stories disk caches.
 */
package com.bridenia.core;

import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.story.BrideniaStoryApi;
import com.bridenia.core.story.StoryRequest;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class StoryModule {

    /**
     * One BrideniaStoryApi per PerConfig scope, bound to the config's base URL.
     */
    @Provides
    @PerConfig
    BrideniaStoryApi provideBrideniaStoryApiService(final BrideniaConfig config, final Retrofit.Builder builder) {
        // Each build() yields a new Retrofit instance, so the PerConfig scope is what keeps a
        // single service per config.
        return builder
                .baseUrl(config.baseUrl())
                .build()
                .create(BrideniaStoryApi.class);
    }

    /**
     * Unscoped: every injection gets a new StoryRequest, while those within one PerConfig scope
     * share the same story API.
     */
    @Provides
    StoryRequest provideStoryRequest(final BrideniaStoryApi brideniaStoryApi,
                                            final StoryDiskLruCache storyDiskLruCache,
                                            final RelatedStoriesDiskLruCache relatedStoriesDiskLruCache) {
        return new StoryRequest(brideniaStoryApi, storyDiskLruCache, relatedStoriesDiskLruCache);
    }
}
