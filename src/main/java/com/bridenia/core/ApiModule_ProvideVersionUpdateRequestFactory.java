/*
 * Supplies VersionUpdateRequest objects to Dagger by passing the BrideniaConfigApi taken from its
 * provider into ApiModule.provideVersionUpdateRequest. The static create method builds the factory
 * from the same two inputs the constructor takes.
 */
package com.bridenia.core;

import com.bridenia.core.data.BrideniaConfigApi;
import com.bridenia.core.data.VersionUpdateRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvideVersionUpdateRequestFactory implements Factory<VersionUpdateRequest> {
  private final ApiModule module;
  private final Provider<BrideniaConfigApi> brideniaConfigApiProvider;

  public ApiModule_ProvideVersionUpdateRequestFactory(
      ApiModule module, Provider<BrideniaConfigApi> brideniaConfigApiProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null module or
    // provider is stored as is and fails later inside get().
    assert module != null;
    this.module = module;
    assert brideniaConfigApiProvider != null;
    this.brideniaConfigApiProvider = brideniaConfigApiProvider;
  }

  @Override
  public VersionUpdateRequest get() {
    // Each get() asks the provider for an API instance and calls the module again, so whether
    // objects are shared depends on that provider and module.
    VersionUpdateRequest provided =
        module.provideVersionUpdateRequest(brideniaConfigApiProvider.get());
    // Dagger requires @Provides results to be non-null unless marked @Nullable, so a null from
    // provideVersionUpdateRequest fails here at injection time.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VersionUpdateRequest> create(
      ApiModule module, Provider<BrideniaConfigApi> brideniaConfigApiProvider) {
    return new ApiModule_ProvideVersionUpdateRequestFactory(module, brideniaConfigApiProvider);
  }
}
