/*
 * Dagger subcomponent, scoped @PerConfig, that builds SectionRequest objects.
 */
package com.bridenia.core;

import com.bridenia.core.section.SectionRequest;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = SectionModule.class)
interface SectionComponent {
    SectionRequest sectionRequest();
}
