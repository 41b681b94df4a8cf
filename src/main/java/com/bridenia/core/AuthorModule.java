/*
 * Dagger module for author lookups: it creates one BrideniaAuthorApi per PerConfig scope, pointed
 * at the config's base URL, and wraps it in AuthorRequest or AllAuthorRequest objects that are new
 * on each injection because those two methods are unscoped.
 */
package com.bridenia.core;

import android.support.annotation.NonNull;

import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class AuthorModule {
    @PerConfig
    @Provides
    BrideniaAuthorApi provideBrideniaAuthorApiService(final BrideniaConfig config, final Retrofit.Builder builder) {
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaAuthorApi.class);
    }

    @Provides
    AuthorRequest provideAuthorRequest(@NonNull final BrideniaAuthorApi api) {
        return new AuthorRequest(api);
    }

    @Provides
    AllAuthorRequest provideAllAuthorRequest(@NonNull final BrideniaAuthorApi api) {
        return new AllAuthorRequest(api);
    }
}
