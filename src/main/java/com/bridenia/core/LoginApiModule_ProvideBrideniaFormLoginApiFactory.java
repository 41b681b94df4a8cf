/*
 * Provider for BrideniaFormLoginApi that defers to LoginApiModule: each get() pulls a
 * BrideniaConfig and a Retrofit.Builder from their providers and passes them to
 * provideBrideniaFormLoginApi, so no caching happens here.
 */
package com.bridenia.core;

import com.bridenia.core.login.BrideniaFormLoginApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvideBrideniaFormLoginApiFactory implements Factory<BrideniaFormLoginApi> {
  private final LoginApiModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public LoginApiModule_ProvideBrideniaFormLoginApiFactory(
    LoginApiModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {
    // Java assertions run only when enabled; without them a null argument is accepted and fails
    // later in get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaFormLoginApi get() {
    BrideniaFormLoginApi provided =
        module.provideBrideniaFormLoginApi(
            configProvider.get(), builderProvider.get());
    // The module method is not marked @Nullable, so a null result is turned into an immediate
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrideniaFormLoginApi> create(
    LoginApiModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {
    return new LoginApiModule_ProvideBrideniaFormLoginApiFactory(module, configProvider, builderProvider);
  }
}
