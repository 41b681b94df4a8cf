/*
 * Builds the social API service through SocialModule from a config and a Retrofit builder obtained
 * at call time. The factory stores no result, so any per-scope reuse comes from the component that
 * wraps it.
 */
package com.bridenia.core;

import com.bridenia.core.social.BrideniaSocialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for SocialModule.provideBrideniaSocialApiService. Each get() calls the module
 * with fresh values from both providers.
 */
public final class SocialModule_ProvideBrideniaSocialApiServiceFactory implements Factory<BrideniaSocialApi> {
  private final SocialModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public SocialModule_ProvideBrideniaSocialApiServiceFactory(SocialModule module,
      Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    // These assertions run only when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaSocialApi get() {  
    BrideniaSocialApi provided = module.provideBrideniaSocialApiService(configProvider.get(), builderProvider.get());
    // Turns a null from the module into an error at injection time, as the non-nullable binding
    // requires.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrideniaSocialApi> create(SocialModule module,
      Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    return new SocialModule_ProvideBrideniaSocialApiServiceFactory(module, configProvider, builderProvider);
  }
}
