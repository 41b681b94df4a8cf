// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): the app's consumer key and secret
// (the secret stays with the app: the stand-in signs no request).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerKey() {
        return consumerKey;
    }
}
