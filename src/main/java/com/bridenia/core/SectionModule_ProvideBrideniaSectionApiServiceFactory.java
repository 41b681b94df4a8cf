/*
 * Builds the section API service through SectionModule, requesting a config and a Retrofit builder
 * each time. The factory itself caches nothing, so any reuse across get() calls depends on how the
 * component wraps it.
 */
package com.bridenia.core;

import com.bridenia.core.section.BrideniaSectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for SectionModule.provideBrideniaSectionApiService. Each get() calls the module
 * method again with fresh values from both providers.
 */
public final class SectionModule_ProvideBrideniaSectionApiServiceFactory implements Factory<BrideniaSectionApi> {
  private final SectionModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public SectionModule_ProvideBrideniaSectionApiServiceFactory(SectionModule module,
      Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    // Unless JVM assertions are enabled, these checks do nothing, and a null argument only
    // surfaces when get() dereferences it.
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaSectionApi get() {  
    BrideniaSectionApi provided = module.provideBrideniaSectionApiService(configProvider.get(), builderProvider.get());
    // Enforces the non-null contract of the provides method by failing at the point of injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrideniaSectionApi> create(SectionModule module,
      Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    return new SectionModule_ProvideBrideniaSectionApiServiceFactory(module, configProvider, builderProvider);
  }
}
