// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): the kit that Fabric.with
// starts, holding the signed-in session.
package com.twitter.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static final SessionManager<TwitterSession> SESSION_MANAGER = new SessionManager<>();

    public Twitter(TwitterAuthConfig authConfig) {
    }

    @Override
    protected void onStart(Context context) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return SESSION_MANAGER;
    }
}
