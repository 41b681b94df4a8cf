/*
 * Holds ApiModule plus providers for BrideniaConfig and Retrofit.Builder and forwards both values
 * to provideBrideniaConfigApi, so the resulting API depends on whatever config and builder those
 * providers return at call time.
 */
package com.bridenia.core;

import com.bridenia.core.data.BrideniaConfigApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the config API, built from BrideniaConfig and a Retrofit.Builder on every get().
 */
public final class ApiModule_ProvideBrideniaConfigApiFactory
    implements Factory<BrideniaConfigApi> {
  private final ApiModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiModule_ProvideBrideniaConfigApiFactory(
      ApiModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    // Checked only when assertions are enabled; a null provider otherwise shows up first as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaConfigApi get() {
    // The config is resolved before the builder because arguments are evaluated left to right,
    // matching the module method's parameter order.
    BrideniaConfigApi api =
        module.provideBrideniaConfigApi(configProvider.get(), builderProvider.get());
    // A null API is rejected here because the binding is not nullable.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaConfigApi> create(
      ApiModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    return new ApiModule_ProvideBrideniaConfigApiFactory(module, configProvider, builderProvider);
  }
}
