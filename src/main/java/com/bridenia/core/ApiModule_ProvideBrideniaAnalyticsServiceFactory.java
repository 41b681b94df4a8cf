/*
 * Wires BrideniaAnalyticsService into the graph: the constructor only stores the module and the
 * providers, and get() resolves them and delegates to ApiModule.provideBrideniaAnalyticsService,
 * then refuses a null result. create() is a static shorthand for the constructor with identical
 * parameters.
 */
package com.bridenia.core;

import android.app.Application;

import com.google.gson.Gson;
import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds BrideniaAnalyticsService from six dependencies. The factory keeps nothing between calls,
 * so each get() builds a new service from whatever the providers return.
 */
public final class ApiModule_ProvideBrideniaAnalyticsServiceFactory
    implements Factory<BrideniaAnalyticsService> {
  private final ApiModule module;

  /**
   * Each provider is read only inside get(), never in the constructor, so none of the dependencies
   * is built until a service is requested.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IBrideniaAnalyticsNotifier> brideniaAnalyticsNotifierProvider;

  private final Provider<InstallationDetails> installationDetailsProvider;

  private final Provider<PublisherConfig> publisherConfigProvider;

  public ApiModule_ProvideBrideniaAnalyticsServiceFactory(
      ApiModule module,
      Provider<Application> applicationProvider,
      Provider<Retrofit.Builder> builderProvider,
      Provider<Gson> gsonProvider,
      Provider<IBrideniaAnalyticsNotifier> brideniaAnalyticsNotifierProvider,
      Provider<InstallationDetails> installationDetailsProvider,
      Provider<PublisherConfig> publisherConfigProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // accepted and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert brideniaAnalyticsNotifierProvider != null;
    this.brideniaAnalyticsNotifierProvider = brideniaAnalyticsNotifierProvider;
    assert installationDetailsProvider != null;
    this.installationDetailsProvider = installationDetailsProvider;
    assert publisherConfigProvider != null;
    this.publisherConfigProvider = publisherConfigProvider;
  }

  @Override
  public BrideniaAnalyticsService get() {
    // Java evaluates arguments left to right, so application, builder, Gson, notifier,
    // installation details and publisher config are resolved in that order; if one provider
    // throws, the later ones are not asked and the module method never runs.
    BrideniaAnalyticsService service =
        module.provideBrideniaAnalyticsService(
            applicationProvider.get(),
            builderProvider.get(),
            gsonProvider.get(),
            brideniaAnalyticsNotifierProvider.get(),
            installationDetailsProvider.get(),
            publisherConfigProvider.get());
    // Turns a null from the module into an immediate NullPointerException so no consumer is handed
    // a missing service.
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  /**
   * Arguments must follow the constructor's order exactly, since several share the Provider type
   * and a swap among them would not always fail to compile.
   */
  public static Factory<BrideniaAnalyticsService> create(
      ApiModule module,
      Provider<Application> applicationProvider,
      Provider<Retrofit.Builder> builderProvider,
      Provider<Gson> gsonProvider,
      Provider<IBrideniaAnalyticsNotifier> brideniaAnalyticsNotifierProvider,
      Provider<InstallationDetails> installationDetailsProvider,
      Provider<PublisherConfig> publisherConfigProvider) {
    return new ApiModule_ProvideBrideniaAnalyticsServiceFactory(
        module,
        applicationProvider,
        builderProvider,
        gsonProvider,
        brideniaAnalyticsNotifierProvider,
        installationDetailsProvider,
        publisherConfigProvider);
  }
}
