/*
 * Bridges LoginApiModule.provideLoginCalls to Dagger's Factory interface. get() first resolves a
 * BrideniaFormLoginApi from its provider, so whether that API instance is shared depends on that
 * provider and not on this class.
 */
package com.bridenia.core;

import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.login.BrideniaFormLoginApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The provider method is unscoped, so every get() builds a new LoginCalls around the current
 * BrideniaFormLoginApi.
 */
public final class LoginApiModule_ProvideLoginCallsFactory implements Factory<LoginCalls> {
  private final LoginApiModule module;
  private final Provider<BrideniaFormLoginApi> brideniaFormLoginApiProvider;

  public LoginApiModule_ProvideLoginCallsFactory(
    LoginApiModule module, Provider<BrideniaFormLoginApi> brideniaFormLoginApiProvider) {
    // These assertions fire only when assertions are enabled; otherwise a null provider shows up
    // as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert brideniaFormLoginApiProvider != null;
    this.brideniaFormLoginApiProvider = brideniaFormLoginApiProvider;
  }

  @Override
  public LoginCalls get() {
    LoginCalls provided =
        module.provideLoginCalls(brideniaFormLoginApiProvider.get());
    // Rejects a null LoginCalls because provideLoginCalls is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginCalls> create(
    LoginApiModule module, Provider<BrideniaFormLoginApi> brideniaFormLoginApiProvider) {
    return new LoginApiModule_ProvideLoginCallsFactory(module, brideniaFormLoginApiProvider);
  }
}
