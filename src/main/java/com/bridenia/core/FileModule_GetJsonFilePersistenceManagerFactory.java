/*
 * Factory that, on each get, resolves the Application from its provider and hands it to
 * FileModule.getJsonFilePersistenceManager. It returns the manager, or throws NullPointerException
 * when the module returns null, because the binding is not @Nullable.
 */
package com.bridenia.core;

import android.app.Application;

import com.bridenia.core.file.JsonFilePersistenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileModule_GetJsonFilePersistenceManagerFactory implements Factory<JsonFilePersistenceManager> {
  private final FileModule module;
  private final Provider<Application> applicationProvider;

  public FileModule_GetJsonFilePersistenceManagerFactory(FileModule module, Provider<Application> applicationProvider) {
    // The asserts check the arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public JsonFilePersistenceManager get() {
    JsonFilePersistenceManager provided = module.getJsonFilePersistenceManager(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JsonFilePersistenceManager> create(FileModule module, Provider<Application> applicationProvider) {
    return new FileModule_GetJsonFilePersistenceManagerFactory(module, applicationProvider);
  }
}
