/*
 * Declares the app-wide singleton graph: it exposes the application and publisher config bound by
 * SwarajyaModule and creates data and UI child components through the two plus overloads.
 */
package com.beltemex.mobile.android;

import android.app.Application;

import com.bridenia.core.data.PublisherConfig;
import com.beltemex.mobile.android.data.DataComponent;
import com.beltemex.mobile.android.data.DataModule;
import com.beltemex.mobile.android.ui.UiComponent;
import com.beltemex.mobile.android.ui.UiModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = SwarajyaModule.class)
public interface SwarajyaAppComponent {
  Application getApplication();

  PublisherConfig getPublisherConfig();

  DataComponent plus(DataModule module);

  UiComponent plus(UiModule module);
}
