/*
 * Dagger Factory that returns UiModule's ActivityHierarchyServer binding and refuses a null
 * result. create is a static shortcut for the constructor.
 */
package com.beltemex.mobile.android.ui;

import dagger.internal.Factory;

public final class UiModule_ProvideActivityHierarchyServerFactory implements Factory<ActivityHierarchyServer> {
  private final UiModule module;

  public UiModule_ProvideActivityHierarchyServerFactory(UiModule module) {
    // Checked only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override public ActivityHierarchyServer get() {
    ActivityHierarchyServer provided = module.provideActivityHierarchyServer();
    // A null from the module becomes an immediate NullPointerException rather than a null
    // injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityHierarchyServer> create(UiModule module) {
    return new UiModule_ProvideActivityHierarchyServerFactory(module);
  }
}
