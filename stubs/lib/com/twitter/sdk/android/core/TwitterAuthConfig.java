// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): the app's consumer key and secret,
// which the stand-in needs for no request (it signs none).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
