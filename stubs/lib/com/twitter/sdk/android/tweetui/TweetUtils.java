// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): loads a tweet by id from the
// stand-in server (GET http://localhost:{stub.port}/twitter/tweets/{id}.json) and answers on the main thread.
package com.twitter.sdk.android.tweetui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

public class TweetUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Each call sends a new request and keeps nothing, unlike Twitter Kit, whose tweet repository
     * caches tweets it has loaded.
     */
    public static void loadTweet(final long tweetId, final Callback<Tweet> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Tweet tweet = null;
                TwitterException error = null;
                try (Response response = StubServer.CLIENT.newCall(new Request.Builder().url(StubServer.url("twitter/tweets/" + tweetId + ".json")).build()).execute()) {
                    if (response.isSuccessful()) {
                        tweet = new Gson().fromJson(response.body().charStream(), Tweet.class);
                    } else {
                        error = new TwitterException("Tweet " + tweetId + " could not be loaded: HTTP " + response.code());
                    }
                } catch (Exception e) {
                    error = new TwitterException("Tweet " + tweetId + " could not be loaded", e);
                }
                final Tweet loaded = tweet;
                final TwitterException failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.success(new Result<>(loaded));
                        } else {
                            callback.failure(failure);
                        }
                    }
                });
            }
        });
    }
}
