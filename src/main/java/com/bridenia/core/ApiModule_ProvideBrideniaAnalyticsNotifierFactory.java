/*
 * Supplies IBrideniaAnalyticsNotifier by passing InstallationDetails from its provider into
 * ApiModule.provideBrideniaAnalyticsNotifier each time get() runs; the factory stores only the
 * module and that provider and caches no notifier.
 */
package com.bridenia.core;

import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.data.InstallationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvideBrideniaAnalyticsNotifierFactory
    implements Factory<IBrideniaAnalyticsNotifier> {
  private final ApiModule module;

  private final Provider<InstallationDetails> installationDetailsProvider;

  public ApiModule_ProvideBrideniaAnalyticsNotifierFactory(
      ApiModule module, Provider<InstallationDetails> installationDetailsProvider) {
    assert module != null;
    this.module = module;
    assert installationDetailsProvider != null;
    this.installationDetailsProvider = installationDetailsProvider;
  }

  @Override
  public IBrideniaAnalyticsNotifier get() {
    // Installation details are requested at call time rather than at construction, so each
    // notifier is built from what the provider returns at that moment.
    IBrideniaAnalyticsNotifier notifier =
        module.provideBrideniaAnalyticsNotifier(installationDetailsProvider.get());
    // The binding is not declared nullable, so a null from the module fails here instead of
    // reaching the code that injects the notifier.
    if (notifier == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return notifier;
  }

  public static Factory<IBrideniaAnalyticsNotifier> create(
      ApiModule module, Provider<InstallationDetails> installationDetailsProvider) {
    return new ApiModule_ProvideBrideniaAnalyticsNotifierFactory(
        module, installationDetailsProvider);
  }
}
