/*
 * Builds the story API service through StoryModule from a config and a Retrofit builder requested
 * on each call. Although the module method is PerConfig, this factory keeps no instance; scoping
 * must come from its wrapper.
 */
package com.bridenia.core;

import com.bridenia.core.story.BrideniaStoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for StoryModule.provideBrideniaStoryApiService. Each get() calls the module
 * method again.
 */
public final class StoryModule_ProvideBrideniaStoryApiServiceFactory implements Factory<BrideniaStoryApi> {
  private final StoryModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public StoryModule_ProvideBrideniaStoryApiServiceFactory(StoryModule module,
      Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    // Effective only with JVM assertions enabled; otherwise a null provider fails when get() calls
    // it.
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaStoryApi get() {  
    BrideniaStoryApi provided = module.provideBrideniaStoryApiService(configProvider.get(), builderProvider.get());
    // Fails at injection rather than handing out a null service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrideniaStoryApi> create(StoryModule module,
      Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    return new StoryModule_ProvideBrideniaStoryApiServiceFactory(module, configProvider, builderProvider);
  }
}
