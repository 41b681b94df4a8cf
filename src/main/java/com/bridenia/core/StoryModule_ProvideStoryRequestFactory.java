/*
 * Builds a StoryRequest through StoryModule from three providers: the story API, the story disk
 * cache and the related-stories disk cache. Each get() produces a new request, because this
 * factory keeps nothing between calls.
 */
package com.bridenia.core;

import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.story.BrideniaStoryApi;
import com.bridenia.core.story.StoryRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryModule_ProvideStoryRequestFactory implements Factory<StoryRequest> {
  private final StoryModule module;
  private final Provider<BrideniaStoryApi> storyApiProvider;
  private final Provider<StoryDiskLruCache> storyDiskLruCacheProvider;
  private final Provider<RelatedStoriesDiskLruCache> relatedStoriesDiskLruCacheProvider;

  public StoryModule_ProvideStoryRequestFactory(StoryModule module,
      Provider<BrideniaStoryApi> storyApiProvider,
      Provider<StoryDiskLruCache> storyDiskLruCacheProvider,
      Provider<RelatedStoriesDiskLruCache> relatedStoriesDiskLruCacheProvider) {  
    // Assertion-only checks; with assertions disabled, a null provider is stored and fails on the
    // first get().
    assert module != null;
    this.module = module;
    assert storyApiProvider != null;
    this.storyApiProvider = storyApiProvider;
    assert storyDiskLruCacheProvider != null;
    this.storyDiskLruCacheProvider = storyDiskLruCacheProvider;
    assert relatedStoriesDiskLruCacheProvider != null;
    this.relatedStoriesDiskLruCacheProvider = relatedStoriesDiskLruCacheProvider;
  }

  @Override
  public StoryRequest get() {  
    // All three providers are queried on each get(), in argument order (API, story cache,
    // related-stories cache), and their own scoping decides whether the same instances come back.
    StoryRequest provided = module.provideStoryRequest(storyApiProvider.get(), storyDiskLruCacheProvider.get(), relatedStoriesDiskLruCacheProvider.get());
    // A null result from the module is turned into an immediate NullPointerException instead of
    // reaching the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StoryRequest> create(StoryModule module,
      Provider<BrideniaStoryApi> storyApiProvider,
      Provider<StoryDiskLruCache> storyDiskLruCacheProvider,
      Provider<RelatedStoriesDiskLruCache> relatedStoriesDiskLruCacheProvider) {  
    return new StoryModule_ProvideStoryRequestFactory(module, storyApiProvider, storyDiskLruCacheProvider, relatedStoriesDiskLruCacheProvider);
  }
}
