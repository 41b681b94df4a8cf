/*
 * Supplies a BrideniaCollectionApi to Dagger by passing the BrideniaConfig and Retrofit.Builder
 * from its two providers into CollectionModule.provideBrideniaCollectionApiService. The factory
 * keeps no result, so every get() asks both providers again and runs the module method anew.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CollectionModule_ProvideBrideniaCollectionApiServiceFactory implements Factory<BrideniaCollectionApi> {
  private final CollectionModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public CollectionModule_ProvideBrideniaCollectionApiServiceFactory(CollectionModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null is
    // stored and shows up later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public static Factory<BrideniaCollectionApi> create(CollectionModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    return new CollectionModule_ProvideBrideniaCollectionApiServiceFactory(module, configProvider, builderProvider);
  }

  @Override 
  public BrideniaCollectionApi get() {  
    BrideniaCollectionApi result = module.provideBrideniaCollectionApiService(configProvider.get(), builderProvider.get());
    // Turns a null from the module into an immediate failure, so no injection site receives null.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
