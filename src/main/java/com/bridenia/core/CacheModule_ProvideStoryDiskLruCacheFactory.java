/*
 * Supplies StoryDiskLruCache by resolving BrideniaConfig, Gson and DiskCacheProvider and passing
 * them to CacheModule.provideStoryDiskLruCache, which reads the STORY cache settings and builds
 * the cache. The factory keeps no cache, so every get() goes through the module again.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.StoryDiskLruCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideStoryDiskLruCacheFactory
    implements Factory<StoryDiskLruCache> {
  private final CacheModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds a Provider of DiskCacheProvider, not the DiskCacheProvider itself; it is resolved inside
   * get().
   */
  private final Provider<DiskCacheProvider> diskCacheProvider;

  public CacheModule_ProvideStoryDiskLruCacheFactory(
      CacheModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Gson> gsonProvider,
      Provider<DiskCacheProvider> diskCacheProvider) {
    // These asserts take effect only with assertions enabled.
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
  public StoryDiskLruCache get() {
    // Config, Gson and the disk cache provider are resolved in that order before the module runs.
    StoryDiskLruCache cache =
        module.provideStoryDiskLruCache(
            configProvider.get(), gsonProvider.get(), diskCacheProvider.get());
    // Null from the module is rejected rather than injected.
    if (cache == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return cache;
  }

  public static Factory<StoryDiskLruCache> create(
      CacheModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Gson> gsonProvider,
      Provider<DiskCacheProvider> diskCacheProvider) {
    return new CacheModule_ProvideStoryDiskLruCacheFactory(
        module, configProvider, gsonProvider, diskCacheProvider);
  }
}
