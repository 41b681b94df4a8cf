/*
 * Dagger Factory that asks UiModule for an AppUIState on each get and throws NullPointerException
 * if it returns null. The module reference is null-checked only when assertions are enabled, and
 * create just wraps the constructor.
 */
package com.beltemex.mobile.android.ui;

import dagger.internal.Factory;

public final class UiModule_ProvideAppUIStateFactory implements Factory<AppUIState> {
  private final UiModule module;

  public UiModule_ProvideAppUIStateFactory(UiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public AppUIState get() {
    AppUIState provided = module.provideAppUIState();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppUIState> create(UiModule module) {
    return new UiModule_ProvideAppUIStateFactory(module);
  }
}
