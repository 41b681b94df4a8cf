/*
 * Per-config subcomponent that exposes the disk caches from CacheModule. Its plus(ApiModule) opens
 * the API subcomponent beneath it, which can use these caches and its ancestors' bindings.
 */
package com.bridenia.core;

import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = CacheModule.class)
interface CacheComponent {
    DiskCacheProvider getDiskCacheProvider();

    RelatedStoriesDiskLruCache getRelatedStoriesDiskLruCache();

    StoryDiskLruCache getStoryDiskLruCache();

    ApiComponent plus(ApiModule apiModule);
}
