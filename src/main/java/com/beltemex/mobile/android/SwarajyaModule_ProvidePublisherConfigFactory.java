/*
 * Adapts SwarajyaModule.providePublisherConfig to a Factory. Each get asks the module again, so
 * caching comes from the ScopedProvider that the component wraps around it.
 */
package com.beltemex.mobile.android;

import com.bridenia.core.data.PublisherConfig;

import dagger.internal.Factory;

public final class SwarajyaModule_ProvidePublisherConfigFactory implements Factory<PublisherConfig> {
  private final SwarajyaModule module;

  public SwarajyaModule_ProvidePublisherConfigFactory(SwarajyaModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PublisherConfig get() {
    PublisherConfig provided = module.providePublisherConfig();
    // The binding is not marked nullable, so a null config fails here instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PublisherConfig> create(SwarajyaModule module) {
    return new SwarajyaModule_ProvidePublisherConfigFactory(module);
  }
}
