/*
 * Adapts EntitiesModule.provideBrideniaEntitiesApi to a provider: get reads the current config and
 * Retrofit builder from their providers and passes both to the module method.
 */
package com.bridenia.core;

import com.bridenia.core.entities.BrideniaEntitiesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EntitiesModule_ProvideBrideniaEntitiesApiFactory implements Factory<BrideniaEntitiesApi> {
    private final EntitiesModule module;
    private final Provider<BrideniaConfig> configProvider;
    private final Provider<Retrofit.Builder> builderProvider;

    /**
     * The asserts only take effect when assertions are enabled; otherwise a null provider surfaces
     * later as a NullPointerException in get.
     */
    public EntitiesModule_ProvideBrideniaEntitiesApiFactory(EntitiesModule module,
                                                            Provider<BrideniaConfig> configProvider,
                                                            Provider<Retrofit.Builder> builderProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert builderProvider != null;
        this.builderProvider = builderProvider;
    }

    public static Factory<BrideniaEntitiesApi> create(EntitiesModule module,
                                                      Provider<BrideniaConfig> configProvider,
                                                      Provider<Retrofit.Builder> builderProvider) {
        return new EntitiesModule_ProvideBrideniaEntitiesApiFactory(module, configProvider, builderProvider);
    }

    /**
     * The factory keeps no instance; the entities level wraps it in ScopedProvider, so the module
     * runs once per entities level. A null result becomes a NullPointerException instead of being
     * returned.
     */
    public BrideniaEntitiesApi get() {
        BrideniaEntitiesApi provided = module.provideBrideniaEntitiesApi(configProvider.get(), builderProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
