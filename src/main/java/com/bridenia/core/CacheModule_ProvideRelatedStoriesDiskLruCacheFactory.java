/*
 * Supplies RelatedStoriesDiskLruCache by resolving BrideniaConfig, Gson and DiskCacheProvider and
 * passing them to CacheModule.provideRelatedStoriesDiskLruCache, which reads the RELATED_STORIES
 * settings and builds the cache. Nothing is kept across calls, so each get() runs the module's
 * builder chain again.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideRelatedStoriesDiskLruCacheFactory
    implements Factory<RelatedStoriesDiskLruCache> {
  private final CacheModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Despite its name this field holds a Provider of DiskCacheProvider; get() must be called on it
   * to reach the object that supplies the directory and version.
   */
  private final Provider<DiskCacheProvider> diskCacheProvider;

  public CacheModule_ProvideRelatedStoriesDiskLruCacheFactory(
      CacheModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Gson> gsonProvider,
      Provider<DiskCacheProvider> diskCacheProvider) {
    // Checked only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
  }

  @Override
  public RelatedStoriesDiskLruCache get() {
    // Arguments are resolved left to right: config, then Gson, then the disk cache provider.
    RelatedStoriesDiskLruCache cache =
        module.provideRelatedStoriesDiskLruCache(
            configProvider.get(), gsonProvider.get(), diskCacheProvider.get());
    // A null cache is turned into an immediate NullPointerException.
    if (cache == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return cache;
  }

  public static Factory<RelatedStoriesDiskLruCache> create(
      CacheModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Gson> gsonProvider,
      Provider<DiskCacheProvider> diskCacheProvider) {
    return new CacheModule_ProvideRelatedStoriesDiskLruCacheFactory(
        module, configProvider, gsonProvider, diskCacheProvider);
  }
}
