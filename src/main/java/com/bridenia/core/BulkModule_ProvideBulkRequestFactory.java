/*
 * Dagger factory for BulkRequest. get asks the API provider for an instance and passes it to
 * BulkModule.provideBulkRequest, which wraps it in a new request object.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BulkRequest;
import com.bridenia.core.collections.BrideniaBulkApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkModule_ProvideBulkRequestFactory implements Factory<BulkRequest> {
  private final BulkModule module;

  private final Provider<BrideniaBulkApi> brideniaBulkApiProvider;

  public BulkModule_ProvideBulkRequestFactory(
      BulkModule module, 
      Provider<BrideniaBulkApi> brideniaBulkApiProvider) {
    this.module = module;
    this.brideniaBulkApiProvider = brideniaBulkApiProvider;
  }

  @Override
  public BulkRequest get() {  
    // Runs on every get, so each caller receives a distinct BulkRequest. A null result throws,
    // because the provides method is not @Nullable.
    BulkRequest provided = module.provideBulkRequest(brideniaBulkApiProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  // Stores the module and provider only; nothing is built until get.
  public static Factory<BulkRequest> create(
      BulkModule module, 
      Provider<BrideniaBulkApi> brideniaBulkApiProvider) {  
    return new BulkModule_ProvideBulkRequestFactory(module, brideniaBulkApiProvider);
  }
}
