/*
 * Singleton root component built from SdkModule. It exposes the Application and opens the config
 * and file subcomponents through its two plus methods.
 */
package com.bridenia.core;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Root of the SDK's component tree.
 */
@Singleton
@Component(modules = SdkModule.class)
interface SdkComponent {
    Application getApplication();

    CommonConfigComponent plus(CommonConfigModule commonConfigModule);

    FileComponent plus(FileModule fileModule);
}
