/*
 * Dagger Factory that builds a ViewSubscriptions through UiModule from the subscribe-on and
 * observe-on schedulers. Each comes from its own Provider, and the two must be passed in that
 * order, because both have type Scheduler and a swap would not be caught by the types. Every get
 * creates a fresh instance.
 */
package com.beltemex.mobile.android.ui;

import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class UiModule_ProvideViewSubscriptionsFactory implements Factory<ViewSubscriptions> {
  private final UiModule module;
  private final Provider<Scheduler> subscribeOnProvider;
  private final Provider<Scheduler> observeOnProvider;

  /**
   * The asserts check for null collaborators only when assertions are enabled.
   */
  public UiModule_ProvideViewSubscriptionsFactory(UiModule module, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider) {
    assert module != null;
    this.module = module;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public ViewSubscriptions get() {
    // Both schedulers are resolved on each call; a null result from the module is turned into a
    // NullPointerException below.
    ViewSubscriptions provided = module.provideViewSubscriptions(subscribeOnProvider.get(), observeOnProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ViewSubscriptions> create(UiModule module, Provider<Scheduler> subscribeOnProvider, Provider<Scheduler> observeOnProvider) {
    return new UiModule_ProvideViewSubscriptionsFactory(module, subscribeOnProvider, observeOnProvider);
  }
}
