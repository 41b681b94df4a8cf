/*
 * Per-config subcomponent that exposes the all-authors and single-author requests bound in
 * AuthorModule.
 */
package com.bridenia.core;

import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = AuthorModule.class)
interface AuthorComponent {
    AllAuthorRequest allAuthorRequest();

    AuthorRequest authorRequest();
}
