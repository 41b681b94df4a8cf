/*
 * Gives each get() a new SocialRequest from SocialModule, built on whatever social API
 * socialApiProvider returns for that call.
 */
package com.bridenia.core;

import com.bridenia.core.social.BrideniaSocialApi;
import com.bridenia.core.social.SocialRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialModule_ProvideSocialRequestFactory implements Factory<SocialRequest> {
  private final SocialModule module;
  private final Provider<BrideniaSocialApi> socialApiProvider;

  public SocialModule_ProvideSocialRequestFactory(SocialModule module, Provider<BrideniaSocialApi> socialApiProvider) {  
    // Assertion-only checks; with assertions disabled, a null provider fails at get().
    assert module != null;
    this.module = module;
    assert socialApiProvider != null;
    this.socialApiProvider = socialApiProvider;
  }

  @Override
  public SocialRequest get() {  
    SocialRequest provided = module.provideSocialRequest(socialApiProvider.get());
    // Rejects a null SocialRequest from the module before it can be injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SocialRequest> create(SocialModule module, Provider<BrideniaSocialApi> socialApiProvider) {  
    return new SocialModule_ProvideSocialRequestFactory(module, socialApiProvider);
  }
}
