/*
 * Dagger bindings that create the social API from the injected Retrofit.Builder and the config's
 * base URL, then wrap it in a SocialRequest.
 */
package com.bridenia.core;

import com.bridenia.core.social.BrideniaSocialApi;
import com.bridenia.core.social.SocialRequest;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class SocialModule {

    /**
     * Scoped, so one API serves every SocialRequest of the same subcomponent instance.
     */
    @PerConfig
    @Provides
    BrideniaSocialApi provideBrideniaSocialApiService(final BrideniaConfig config, final Retrofit.Builder builder) {
        // The injected builder itself gets the base URL before it builds.
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaSocialApi.class);
    }

    @Provides
    SocialRequest provideSocialRequest(final BrideniaSocialApi api) {
        return new SocialRequest(api);
    }
}
