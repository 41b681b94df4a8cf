/*
 * Factory that, on every get, takes the Gson from its provider and passes it to
 * CommonConfigModule.provideInstallationDetails. It returns the result, or throws
 * NullPointerException when the module returns null, because the binding is not marked @Nullable.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.data.InstallationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonConfigModule_ProvideInstallationDetailsFactory implements Factory<InstallationDetails> {
  private final CommonConfigModule module;
  private final Provider<Gson> gsonProvider;

  public CommonConfigModule_ProvideInstallationDetailsFactory(CommonConfigModule module, Provider<Gson> gsonProvider) {
    // These asserts check the arguments only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public InstallationDetails get() {
    InstallationDetails provided = module.provideInstallationDetails(gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InstallationDetails> create(CommonConfigModule module, Provider<Gson> gsonProvider) {
    return new CommonConfigModule_ProvideInstallationDetailsFactory(module, gsonProvider);
  }
}
