/*
 * Dagger Factory that returns the "subscribeOn" Scheduler from UiModule on each get and throws
 * NullPointerException if the module yields null. The module null-check is an assert, active only
 * when assertions are enabled, and create wraps the constructor.
 */
package com.beltemex.mobile.android.ui;

import dagger.internal.Factory;

import rx.Scheduler;

public final class UiModule_ProvideSubscribeOnSchedulerFactory implements Factory<Scheduler> {
  private final UiModule module;

  public UiModule_ProvideSubscribeOnSchedulerFactory(UiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Scheduler get() {
    Scheduler provided = module.provideSubscribeOnScheduler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Scheduler> create(UiModule module) {
    return new UiModule_ProvideSubscribeOnSchedulerFactory(module);
  }
}
