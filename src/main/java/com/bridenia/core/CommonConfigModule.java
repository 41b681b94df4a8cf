/*
 * Dagger module that holds a BrideniaConfig given at construction and exposes it, along with an
 * InstallationDetails built from the graph's Gson, both under the @PerConfig scope.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.data.InstallationDetails;

import dagger.Provides;

@dagger.Module
class CommonConfigModule {
    private final BrideniaConfig brideniaConfig;

    public CommonConfigModule(BrideniaConfig brideniaConfig) {
        this.brideniaConfig = brideniaConfig;
    }

    @PerConfig @Provides
    InstallationDetails provideInstallationDetails(final Gson gson) {
        return new InstallationDetails(gson);
    }

    @PerConfig @Provides
    BrideniaConfig provideBrideniaConfig() {
        return brideniaConfig;
    }
}
