/*
 * Adapts EntitiesModule.provideEntityCalls to a provider: each get asks the API provider for the
 * service and has the module wrap it in a new EntityCalls.
 */
package com.bridenia.core;

import com.bridenia.core.entities.EntityCalls;
import com.bridenia.core.entities.BrideniaEntitiesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitiesModule_ProvideEntityCallsFactory implements Factory<EntityCalls> {
    private final EntitiesModule module;
    private final Provider<BrideniaEntitiesApi> brideniaEntitiesApiProvider;

    public EntitiesModule_ProvideEntityCallsFactory(EntitiesModule module, Provider<BrideniaEntitiesApi> brideniaEntitiesApiProvider) {
        assert module != null;
        this.module = module;
        assert brideniaEntitiesApiProvider != null;
        this.brideniaEntitiesApiProvider = brideniaEntitiesApiProvider;
    }

    public static Factory<EntityCalls> create(EntitiesModule module, Provider<BrideniaEntitiesApi> brideniaEntitiesApiProvider) {
        return new EntitiesModule_ProvideEntityCallsFactory(module, brideniaEntitiesApiProvider);
    }

    /**
     * The entities level does not wrap this factory in ScopedProvider, so every call yields a
     * distinct EntityCalls; a null from the module becomes a NullPointerException.
     */
    public EntityCalls get() {
        EntityCalls provided = module.provideEntityCalls(brideniaEntitiesApiProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
