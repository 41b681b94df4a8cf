/*
 * Dagger factory that hands out the Gson built by SdkModule.provideGson(), calling that method
 * again on every get() with no caching of its own.
 */
package com.bridenia.core;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class SdkModule_ProvideGsonFactory implements Factory<Gson> {
  private final SdkModule module;

  public SdkModule_ProvideGsonFactory(SdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideGson();
    // A null from the module fails here, at lookup, rather than being injected into a field that
    // expects a Gson.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(SdkModule module) {
    return new SdkModule_ProvideGsonFactory(module);
  }
}
