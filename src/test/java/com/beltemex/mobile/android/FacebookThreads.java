package com.beltemex.mobile.android;

import com.facebook.FacebookSdk;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Gives the Facebook SDK threads of its own in tests. Robolectric binds any service, even one no
 * app provides, and never connects it, so the advertising id lookup the SDK starts for every
 * SwarajyaApp waits forever; on AsyncTask's pool (the SDK's default) two such threads per test
 * fill the pool, and the app's own background work (the remote config fetch) would never run.
 */
public final class FacebookThreads implements TestEnvironmentLifecyclePlugin {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "facebook-sdk");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void onSetupApplicationState() {
        FacebookSdk.setExecutor(EXECUTOR);
    }
}
