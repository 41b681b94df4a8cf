/*
 * Dagger Factory that builds ColorCodes through UiModule from an Application and a
 * PublisherConfig, each taken from its own Provider. The factory caches nothing itself: every get
 * resolves both providers and calls the module again. create mirrors the constructor.
 */
package com.beltemex.mobile.android.ui;

import android.app.Application;

import com.bridenia.core.data.PublisherConfig;
import com.beltemex.mobile.android.util.ColorCodes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiModule_ProvideColorCodesFactory implements Factory<ColorCodes> {
  private final UiModule module;
  private final Provider<Application> appProvider;
  private final Provider<PublisherConfig> publisherConfigProvider;

  /**
   * The asserts guard against null collaborators only when assertions are enabled; otherwise a
   * null shows up later as a NullPointerException in get.
   */
  public UiModule_ProvideColorCodesFactory(UiModule module, Provider<Application> appProvider, Provider<PublisherConfig> publisherConfigProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert publisherConfigProvider != null;
    this.publisherConfigProvider = publisherConfigProvider;
  }

  @Override
  public ColorCodes get() {
    // Both dependencies are fetched at call time, so their own scoping decides whether shared
    // instances are reused.
    ColorCodes provided = module.provideColorCodes(appProvider.get(), publisherConfigProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ColorCodes> create(UiModule module, Provider<Application> appProvider, Provider<PublisherConfig> publisherConfigProvider) {
    return new UiModule_ProvideColorCodesFactory(module, appProvider, publisherConfigProvider);
  }
}
