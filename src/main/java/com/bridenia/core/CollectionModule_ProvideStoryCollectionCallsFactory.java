/*
 * Builds StoryCollectionCalls for Dagger by taking a BrideniaStoryCollectionApi from its provider
 * and passing it to CollectionModule.provideStoryCollectionCalls. It mirrors the
 * collection-request factory on the story side and can draw on the story API factory in this
 * package.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaStoryCollectionApi;
import com.bridenia.core.collections.StoryCollectionCalls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionModule_ProvideStoryCollectionCallsFactory implements Factory<StoryCollectionCalls> {
  private final CollectionModule module;
  private final Provider<BrideniaStoryCollectionApi> storyCollectionApiProvider;

  public CollectionModule_ProvideStoryCollectionCallsFactory(CollectionModule module, Provider<BrideniaStoryCollectionApi> storyCollectionApiProvider) {  
    assert module != null;
    this.module = module;
    // These null checks rely on assert, so with assertions disabled a null provider is caught only
    // when get() dereferences it.
    assert storyCollectionApiProvider != null;
    this.storyCollectionApiProvider = storyCollectionApiProvider;
  }

  public static Factory<StoryCollectionCalls> create(CollectionModule module, Provider<BrideniaStoryCollectionApi> storyCollectionApiProvider) {  
    return new CollectionModule_ProvideStoryCollectionCallsFactory(module, storyCollectionApiProvider);
  }

  @Override 
  public StoryCollectionCalls get() {  
    StoryCollectionCalls result = module.provideStoryCollectionCalls(storyCollectionApiProvider.get());
    // Fails at once rather than letting null reach anything injected with StoryCollectionCalls.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
