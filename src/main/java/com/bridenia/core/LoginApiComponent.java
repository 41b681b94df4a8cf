/*
 * Per-config subcomponent that exposes the login calls bound in LoginApiModule.
 */
package com.bridenia.core;

import com.bridenia.core.login.LoginCalls;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = LoginApiModule.class)
interface LoginApiComponent {
    LoginCalls loginCalls();
}
