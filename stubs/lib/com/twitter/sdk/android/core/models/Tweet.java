// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): a tweet as the stand-in
// server's GET /twitter/tweets/{id}.json answers it.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public String text;
    public User user;
}
