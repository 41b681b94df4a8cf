// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): the kit that Fabric.with
// starts, holding the app's consumer key and the signed-in session.
package com.twitter.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static final SessionManager<TwitterSession> SESSION_MANAGER = new SessionManager<>();
    private static Twitter started;

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    protected void onStart(Context context) {
        started = this;
    }

    public static Twitter getInstance() {
        if (started == null) {
            throw new IllegalStateException("Must start Twitter Kit with Fabric.with() first");
        }
        return started;
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSION_MANAGER;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}
