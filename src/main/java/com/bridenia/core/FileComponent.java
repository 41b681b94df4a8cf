/*
 * Per-config subcomponent that exposes the JSON file persistence manager, opened from
 * SdkComponent.plus(FileModule).
 */
package com.bridenia.core;

import com.bridenia.core.file.JsonFilePersistenceManager;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = FileModule.class)
interface FileComponent {
    JsonFilePersistenceManager getJsonFilePersistenceManager();
}
