/*
 * Per-config subcomponent that exposes the entity calls bound in EntitiesModule.
 */
package com.bridenia.core;

import com.bridenia.core.entities.EntityCalls;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = EntitiesModule.class)
interface EntitiesComponent {
    EntityCalls entityCalls();
}
