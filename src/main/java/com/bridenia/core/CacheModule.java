/*
 * Builds the on-disk caches once per PerConfig scope. A DiskCacheProvider made from the config
 * supplies the object directory and app version, and the related-stories and story caches each
 * read their own CacheSettings entry from the config's cache config. Those settings give max age,
 * disk capacity and memory entry count, which go into each cache builder together with the
 * directory path and version.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.cache.CacheConfig;
import com.bridenia.core.cache.CacheSettings;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;

import dagger.Provides;

@dagger.Module
class CacheModule {

    @PerConfig
    @Provides
    DiskCacheProvider provideDiskCacheProvider(BrideniaConfig config) {
        return new DiskCacheProvider(config);
    }

    @PerConfig
    @Provides
    RelatedStoriesDiskLruCache provideRelatedStoriesDiskLruCache(BrideniaConfig config, Gson gson,
                                                                 DiskCacheProvider diskCacheProvider) {
        // The settings entry is chosen by CacheConfig.Type; RELATED_STORIES here and STORY below
        // are the only difference in how the two caches are configured.
        CacheSettings cacheSettings = config.cacheConfig().cacheSetting(CacheConfig.Type.RELATED_STORIES);
        return new RelatedStoriesDiskLruCache.Builder()
                .withGson(gson)
                .withMaxAge(cacheSettings.age())
                .withDiskCapacity(cacheSettings.cacheSizeOnDisk())
                .withMemoryCapacityEntry(cacheSettings.memoryEntries())
                .inPath(diskCacheProvider.getObjectDirectory().getAbsolutePath())
                .withVersion(diskCacheProvider.getAppVersion())
                .build();
    }

    @PerConfig
    @Provides
    StoryDiskLruCache provideStoryDiskLruCache(BrideniaConfig config, Gson gson, DiskCacheProvider diskCacheProvider) {
        // Same builder chain as the related-stories cache apart from the STORY settings type and
        // the cache class, so a change to one chain has a counterpart to check in the other.
        CacheSettings cacheSettings = config.cacheConfig().cacheSetting(CacheConfig.Type.STORY);
        return new StoryDiskLruCache.Builder()
                .withGson(gson)
                .withMaxAge(cacheSettings.age())
                .withDiskCapacity(cacheSettings.cacheSizeOnDisk())
                .withMemoryCapacityEntry(cacheSettings.memoryEntries())
                .inPath(diskCacheProvider.getObjectDirectory().getAbsolutePath())
                .withVersion(diskCacheProvider.getAppVersion())
                .build();
    }
}
