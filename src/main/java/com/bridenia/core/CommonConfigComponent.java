/*
 * Per-config subcomponent that holds the BrideniaConfig and installation details and opens
 * CacheComponent through plus(CacheModule).
 */
package com.bridenia.core;

import com.bridenia.core.data.InstallationDetails;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = CommonConfigModule.class)
interface CommonConfigComponent {
    BrideniaConfig getBrideniaConfig();

    InstallationDetails getInstallationDetails();

    CacheComponent plus(CacheModule cacheModule);
}
