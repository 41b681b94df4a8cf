/*
 * Dagger module for login: it builds a @PerConfig BrideniaFormLoginApi from the shared
 * Retrofit.Builder against baseUrl(), and wraps it in a new LoginCalls on each injection.
 */
package com.bridenia.core;

import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.login.BrideniaFormLoginApi;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class LoginApiModule {

    @Provides
    LoginCalls provideLoginCalls(BrideniaFormLoginApi brideniaFormLoginApi) {
        return new LoginCalls(brideniaFormLoginApi);
    }

    @Provides @PerConfig
    BrideniaFormLoginApi provideBrideniaFormLoginApi(BrideniaConfig config, Retrofit.Builder builder) {
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaFormLoginApi.class);
    }

}
