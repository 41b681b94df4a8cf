/*
 * Dagger subcomponent, scoped @PerConfig, that builds SocialRequest objects.
 */
package com.bridenia.core;

import com.bridenia.core.social.SocialRequest;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = SocialModule.class)
interface SocialComponent {
    SocialRequest socialRequest();
}
