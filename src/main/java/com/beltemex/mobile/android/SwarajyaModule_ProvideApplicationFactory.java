/*
 * Supplies the Application held by SwarajyaModule to Dagger: create wraps a module, and each get
 * call asks the module again and rejects a null result with a NullPointerException.
 */
package com.beltemex.mobile.android;

import android.app.Application;

import dagger.internal.Factory;

public final class SwarajyaModule_ProvideApplicationFactory implements Factory<Application> {
  private final SwarajyaModule module;

  public SwarajyaModule_ProvideApplicationFactory(SwarajyaModule module) {
    // The assert runs only with assertions enabled; otherwise a null module fails at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    Application provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(SwarajyaModule module) {
    return new SwarajyaModule_ProvideApplicationFactory(module);
  }
}
