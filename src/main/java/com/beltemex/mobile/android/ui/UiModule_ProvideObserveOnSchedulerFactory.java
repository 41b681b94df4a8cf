/*
 * Dagger Factory that returns the "observeOn" Scheduler from UiModule on each get and throws
 * NullPointerException when the module returns null. The assert runs only with assertions enabled;
 * create wraps the constructor.
 */
package com.beltemex.mobile.android.ui;

import dagger.internal.Factory;

import rx.Scheduler;

public final class UiModule_ProvideObserveOnSchedulerFactory implements Factory<Scheduler> {
  private final UiModule module;

  public UiModule_ProvideObserveOnSchedulerFactory(UiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Scheduler get() {
    Scheduler provided = module.provideObserveOnScheduler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Scheduler> create(UiModule module) {
    return new UiModule_ProvideObserveOnSchedulerFactory(module);
  }
}
