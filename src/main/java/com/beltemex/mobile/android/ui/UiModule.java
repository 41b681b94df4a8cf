/*
 * Dagger module that supplies UI-layer dependencies: two named RxJava schedulers, typefaces,
 * colour codes, an activity hierarchy server and the AppUIState. The Named qualifiers keep the two
 * Scheduler bindings apart. Work subscribes on the io scheduler and results are observed on the
 * Android main thread, and ViewSubscriptions is built from both.
 */
package com.beltemex.mobile.android.ui;

import android.app.Application;

import com.bridenia.core.data.PublisherConfig;
import com.beltemex.mobile.android.util.ColorCodes;
import com.beltemex.mobile.android.util.Typefaces;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Module
public class UiModule {

  @Provides @Singleton @Named("subscribeOn") Scheduler provideSubscribeOnScheduler() {
    return Schedulers.io();
  }

  @Provides @Singleton @Named("observeOn") Scheduler provideObserveOnScheduler() {
    return AndroidSchedulers.mainThread();
  }

  @Provides @Singleton Typefaces provideTypeFaces(Application application) {
    return new Typefaces(application);
  }

  @Provides ViewSubscriptions provideViewSubscriptions(
      @Named("subscribeOn") Scheduler subscribeOn, @Named("observeOn") Scheduler observeOn) {
    return new ViewSubscriptions(subscribeOn, observeOn);
  }

  @Provides @Singleton ColorCodes provideColorCodes(Application application,
      PublisherConfig publisherConfig) {
    return new ColorCodes(application, publisherConfig);
  }

  @Provides @Singleton ActivityHierarchyServer provideActivityHierarchyServer() {
    return ActivityHierarchyServer.NONE;
  }

  /**
   * Singleton, so every injection point reads the same resumed-activity state.
   */
  @Provides @Singleton AppUIState provideAppUIState() {
    return new AppUIState();
  }

}
