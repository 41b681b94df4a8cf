/*
 * Binds the Application and PublisherConfig given to its constructor as singletons. Each is
 * returned exactly as stored, so a null passed in surfaces as a NullPointerException from the
 * factory on first get.
 */
package com.beltemex.mobile.android;

import android.app.Application;

import com.bridenia.core.data.PublisherConfig;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class SwarajyaModule {
  private final Application app;
  private final PublisherConfig publisherConfig;

  public SwarajyaModule(Application app, PublisherConfig publisherConfig) {
    this.app = app;
    this.publisherConfig = publisherConfig;
  }

  @Provides @Singleton Application provideApplication() {
    return app;
  }

  @Provides @Singleton PublisherConfig providePublisherConfig() {
    return publisherConfig;
  }
}
