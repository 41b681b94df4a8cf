/*
 * Dagger module that builds one JSON file persistence manager per config from the Application the
 * root component provides.
 */
package com.bridenia.core;

import android.app.Application;

import com.bridenia.core.file.JsonFilePersistenceManager;

import dagger.Provides;

@dagger.Module
class FileModule {

    @PerConfig @Provides
    JsonFilePersistenceManager getJsonFilePersistenceManager(Application application) {
        return new JsonFilePersistenceManager(application);
    }
}
