/*
 * Dagger module that supplies app-wide singletons: private shared preferences taken from the
 * Application, a default-configured Gson, and a GsonSerializer bound as the JsonSerializer.
 */
package com.beltemex.mobile.android.data;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridenia.core.commons.GsonSerializer;
import com.bridenia.core.commons.JsonSerializer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class DataModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(final Application app){
        // The file name is fixed; renaming it would start from an empty store, because saved
        // values stay in the old file.
        return app.getSharedPreferences("swarajya-app", Activity.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    Gson provideGson(){
        return new GsonBuilder()
                .create();
    }

    @Provides @Singleton JsonSerializer provideJsonSerializer(){
        return new GsonSerializer();
    }

}
