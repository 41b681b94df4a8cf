// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): a user's OAuth 1 token, which
// does not expire.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public boolean isExpired() {
        return false;
    }
}
