/*
 * Dagger singleton-scoped subcomponent that installs DataModule and declares no accessors.
 */
package com.beltemex.mobile.android.data;

import dagger.Subcomponent;

import javax.inject.Singleton;

@Singleton
@Subcomponent(modules = DataModule.class)
public interface DataComponent {
}
