/*
 * Gives each get() a new SectionRequest from SectionModule, built on the section API that
 * sectionApiProvider returns at that moment.
 */
package com.bridenia.core;

import com.bridenia.core.section.BrideniaSectionApi;
import com.bridenia.core.section.SectionRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionModule_ProvideSectionRequestFactory implements Factory<SectionRequest> {
  private final SectionModule module;
  private final Provider<BrideniaSectionApi> sectionApiProvider;

  public SectionModule_ProvideSectionRequestFactory(SectionModule module, Provider<BrideniaSectionApi> sectionApiProvider) {  
    // Assertions only; with them disabled, a null provider fails at get().
    assert module != null;
    this.module = module;
    assert sectionApiProvider != null;
    this.sectionApiProvider = sectionApiProvider;
  }

  @Override
  public SectionRequest get() {  
    SectionRequest provided = module.provideSectionRequest(sectionApiProvider.get());
    // A null from the module becomes an immediate NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SectionRequest> create(SectionModule module, Provider<BrideniaSectionApi> sectionApiProvider) {  
    return new SectionModule_ProvideSectionRequestFactory(module, sectionApiProvider);
  }
}
