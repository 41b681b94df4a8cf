/*
 * Produces PublisherConfig by handing a Gson instance and the BrideniaConfigApi to
 * ApiModule.providePublisherConfig; the config API is therefore an upstream dependency of the
 * publisher config, and both are exposed by ApiComponent.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.BrideniaConfigApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvidePublisherConfigFactory implements Factory<PublisherConfig> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<BrideniaConfigApi> brideniaConfigApiProvider;

  public ApiModule_ProvidePublisherConfigFactory(
      ApiModule module,
      Provider<Gson> gsonProvider,
      Provider<BrideniaConfigApi> brideniaConfigApiProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert brideniaConfigApiProvider != null;
    this.brideniaConfigApiProvider = brideniaConfigApiProvider;
  }

  @Override
  public PublisherConfig get() {
    // Gson is resolved first, then the config API; any failure in either stops the call before the
    // module runs.
    PublisherConfig config =
        module.providePublisherConfig(gsonProvider.get(), brideniaConfigApiProvider.get());
    // A null config from the module is refused rather than passed to dependents.
    if (config == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return config;
  }

  /**
   * Parameters follow the constructor's order: module, Gson provider, config API provider.
   */
  public static Factory<PublisherConfig> create(
      ApiModule module,
      Provider<Gson> gsonProvider,
      Provider<BrideniaConfigApi> brideniaConfigApiProvider) {
    return new ApiModule_ProvidePublisherConfigFactory(
        module, gsonProvider, brideniaConfigApiProvider);
  }
}
