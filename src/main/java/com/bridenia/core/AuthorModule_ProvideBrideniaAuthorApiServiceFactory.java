/*
 * Calls AuthorModule.provideBrideniaAuthorApiService with the current config and builder; the
 * module sets the builder's base URL from config.baseUrl(), builds Retrofit and creates the
 * BrideniaAuthorApi proxy. This class caches nothing, so the PerConfig scope declared on the
 * module method is not applied here.
 */
package com.bridenia.core;

import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the Retrofit author service from BrideniaConfig and a Retrofit.Builder.
 */
public final class AuthorModule_ProvideBrideniaAuthorApiServiceFactory
    implements Factory<BrideniaAuthorApi> {
  private final AuthorModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public AuthorModule_ProvideBrideniaAuthorApiServiceFactory(
      AuthorModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    // These null checks run only with assertions enabled; without them a null provider fails later
    // in get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaAuthorApi get() {
    // Config is resolved before the builder, matching the module's parameter order; the base URL
    // therefore comes from this call's config.
    BrideniaAuthorApi api =
        module.provideBrideniaAuthorApiService(configProvider.get(), builderProvider.get());
    // A null service is rejected so no author request is built around it.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaAuthorApi> create(
      AuthorModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    return new AuthorModule_ProvideBrideniaAuthorApiServiceFactory(
        module, configProvider, builderProvider);
  }
}
