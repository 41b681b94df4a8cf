/*
 * Dagger factory that produces BrideniaBulkApi by taking a config and a Retrofit.Builder from
 * their providers and passing them to BulkModule on every get call. The factory caches nothing
 * itself, and it refuses a null result from the module.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaBulkApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkModule_ProvideBrideniaBulkApiServiceFactory implements Factory<BrideniaBulkApi> {
  private final BulkModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public BulkModule_ProvideBrideniaBulkApiServiceFactory(
      BulkModule module, 
      Provider<BrideniaConfig> configProvider, 
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaBulkApi get() {  
    // Both providers are asked on each call, so a new API object is built every time unless a
    // caller wraps this factory.
    BrideniaBulkApi provided = module.provideBrideniaBulkApiService(configProvider.get(), builderProvider.get());
    // The module method is not marked @Nullable, so a null return is turned into a
    // NullPointerException here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  // Only stores its arguments; no provider is touched until get is called.
  public static Factory<BrideniaBulkApi> create(
      BulkModule module, 
      Provider<BrideniaConfig> configProvider, 
      Provider<Retrofit.Builder> builderProvider) {  
    return new BulkModule_ProvideBrideniaBulkApiServiceFactory(module, configProvider, builderProvider);
  }
}
