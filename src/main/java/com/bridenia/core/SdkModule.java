/*
 * Module that keeps the Application given at construction and provides it, together with one Gson
 * with default settings, as singletons visible to every subcomponent.
 */
package com.bridenia.core;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Singleton;

import dagger.Provides;

@dagger.Module
class SdkModule {
    private final Application application;

    SdkModule(Application application) {
        this.application = application;
    }

    @Singleton @Provides
    Application provideApplication() {
        return application;
    }

    /**
     * The one Gson the SDK uses for its files and caches.
     */
    @Singleton @Provides
    Gson provideGson() {
        return new GsonBuilder().create();
    }
}
