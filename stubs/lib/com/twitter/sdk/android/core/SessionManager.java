// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): holds the active session.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private volatile T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
