/*
 * Dagger bindings that point the injected Retrofit.Builder at the config's base URL, create the
 * section API from it, and wrap that API in a SectionRequest.
 */
package com.bridenia.core;

import com.bridenia.core.section.BrideniaSectionApi;
import com.bridenia.core.section.SectionRequest;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class SectionModule {

    @PerConfig
    @Provides
    BrideniaSectionApi provideBrideniaSectionApiService(final BrideniaConfig config, final Retrofit.Builder builder) {
        // baseUrl sets the URL on the injected builder itself before build().
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaSectionApi.class);
    }

    @Provides
    SectionRequest provideSectionRequest(final BrideniaSectionApi api) {
        return new SectionRequest(api);
    }
}
