// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): the result callback of its calls,
// called on the main thread.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
