/*
 * Supplies a BrideniaStoryCollectionApi to Dagger by feeding the BrideniaConfig and
 * Retrofit.Builder from its providers into
 * CollectionModule.provideBrideniaStoryCollectionApiService. It caches nothing, so each get()
 * repeats both provider lookups and the module call.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaStoryCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory implements Factory<BrideniaStoryCollectionApi> {
  private final CollectionModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory(CollectionModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public static Factory<BrideniaStoryCollectionApi> create(CollectionModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    return new CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory(module, configProvider, builderProvider);
  }

  @Override 
  public BrideniaStoryCollectionApi get() {  
    // Java evaluates arguments left to right, so the config provider is always queried before the
    // builder provider.
    BrideniaStoryCollectionApi result = module.provideBrideniaStoryCollectionApiService(configProvider.get(), builderProvider.get());
    // A null result is rejected here because the module method is not marked @Nullable, and Dagger
    // treats such a method as never returning null.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
