/*
 * Builds a CollectionRequest for Dagger from a BrideniaCollectionApi, which it pulls from its
 * provider on every get() before calling CollectionModule.provideCollectionRequest. Wired to the
 * factory that supplies BrideniaCollectionApi, it forms a chain: config and Retrofit builder
 * become the API, and the API becomes the request.
 */
package com.bridenia.core;

import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.BrideniaCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionModule_ProvideCollectionRequestFactory implements Factory<CollectionRequest> {
  private final CollectionModule module;
  private final Provider<BrideniaCollectionApi> collectionApiProvider;

  public CollectionModule_ProvideCollectionRequestFactory(CollectionModule module, Provider<BrideniaCollectionApi> collectionApiProvider) {  
    assert module != null;
    this.module = module;
    assert collectionApiProvider != null;
    this.collectionApiProvider = collectionApiProvider;
  }

  public static Factory<CollectionRequest> create(CollectionModule module, Provider<BrideniaCollectionApi> collectionApiProvider) {  
    return new CollectionModule_ProvideCollectionRequestFactory(module, collectionApiProvider);
  }

  @Override 
  public CollectionRequest get() {  
    // The API is requested from the provider on each call; whether the same instance comes back
    // depends on how that provider is scoped.
    CollectionRequest result = module.provideCollectionRequest(collectionApiProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
