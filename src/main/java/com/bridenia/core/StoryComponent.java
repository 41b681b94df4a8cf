/*
 * Dagger subcomponent exposing StoryRequest built from StoryModule bindings in the PerConfig
 * scope.
 */
package com.bridenia.core;

import com.bridenia.core.story.StoryRequest;

import dagger.Subcomponent;

@Subcomponent(modules = {StoryModule.class})
@PerConfig
interface StoryComponent {
    StoryRequest storyRequest();
}
