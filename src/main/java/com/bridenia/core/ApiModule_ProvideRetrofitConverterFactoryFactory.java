/*
 * Supplies the Retrofit Converter.Factory from ApiModule.provideRetrofitConverterFactory, which
 * takes no inputs, so this factory holds only the module and has no providers to resolve.
 */
package com.bridenia.core;

import dagger.internal.Factory;

import retrofit2.Converter;

public final class ApiModule_ProvideRetrofitConverterFactoryFactory
    implements Factory<Converter.Factory> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitConverterFactoryFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    // The module method runs again on every get(); this class keeps no converter.
    Converter.Factory factory = module.provideRetrofitConverterFactory();
    if (factory == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return factory;
  }

  public static Factory<Converter.Factory> create(ApiModule module) {
    return new ApiModule_ProvideRetrofitConverterFactoryFactory(module);
  }
}
