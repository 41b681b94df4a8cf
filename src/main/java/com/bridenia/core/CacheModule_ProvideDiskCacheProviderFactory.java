/*
 * Bridges CacheModule.provideDiskCacheProvider into the graph: the constructor stores the module
 * and a BrideniaConfig provider, and get() resolves the config and returns the module's result,
 * which the story and related-stories cache factories take as an input.
 */
package com.bridenia.core;

import com.bridenia.core.cache.DiskCacheProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DiskCacheProvider from BrideniaConfig on every get(), keeping no instance of its own.
 */
public final class CacheModule_ProvideDiskCacheProviderFactory
    implements Factory<DiskCacheProvider> {
  private final CacheModule module;

  private final Provider<BrideniaConfig> configProvider;

  public CacheModule_ProvideDiskCacheProviderFactory(
      CacheModule module, Provider<BrideniaConfig> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public DiskCacheProvider get() {
    // The config is read when get() runs, so the result reflects the BrideniaConfig the graph
    // holds at that moment.
    DiskCacheProvider provider = module.provideDiskCacheProvider(configProvider.get());
    // A null provider is refused here instead of failing later when a cache asks it for a
    // directory.
    if (provider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provider;
  }

  public static Factory<DiskCacheProvider> create(
      CacheModule module, Provider<BrideniaConfig> configProvider) {
    return new CacheModule_ProvideDiskCacheProviderFactory(module, configProvider);
  }
}
