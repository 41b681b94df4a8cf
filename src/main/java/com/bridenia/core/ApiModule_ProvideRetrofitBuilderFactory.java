/*
 * Builds a Retrofit.Builder from an OkHttpClient and a Converter.Factory via
 * ApiModule.provideRetrofitBuilder. AuthorModule and CollectionModule take a Retrofit.Builder, set
 * a base URL on it from BrideniaConfig and then build their Retrofit services.
 */
package com.bridenia.core;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public ApiModule_ProvideRetrofitBuilderFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Client and converter are resolved on every call and the module method runs again each time;
    // Retrofit.Builder is mutable, so whoever receives the builder owns the baseUrl it sets on it.
    Retrofit.Builder builder =
        module.provideRetrofitBuilder(clientProvider.get(), converterFactoryProvider.get());
    // Rejects a null builder before it can reach the API providers that call baseUrl on it.
    if (builder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return builder;
  }

  public static Factory<Retrofit.Builder> create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new ApiModule_ProvideRetrofitBuilderFactory(
        module, clientProvider, converterFactoryProvider);
  }
}
