/*
 * Dagger factory that yields the JsonSerializer by calling DataModule.provideJsonSerializer each
 * time get is called. It adds no caching of its own, and a null result is turned into a
 * NullPointerException instead of being injected.
 */
package com.beltemex.mobile.android.data;

import com.bridenia.core.commons.JsonSerializer;

import dagger.internal.Factory;

public final class DataModule_ProvideJsonSerializerFactory implements Factory<JsonSerializer> {

    private final DataModule module;

    public DataModule_ProvideJsonSerializerFactory(DataModule module){
        // The assert only runs when assertions are enabled; otherwise a null module fails later,
        // inside get.
        assert module != null;
        this.module = module;
    }

    public static Factory<JsonSerializer> create(DataModule module){
        return new DataModule_ProvideJsonSerializerFactory(module);
    }

    @Override public JsonSerializer get() {
        JsonSerializer result = module.provideJsonSerializer();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }

        return result;
    }
}
