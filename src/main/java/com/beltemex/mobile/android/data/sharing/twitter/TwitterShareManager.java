/*
 * Fetches tweet counts for a URL through a Retrofit client built once in the constructor. It also
 * opens the Twitter composer prefilled with a story's summary and link. The link is baseUrl
 * followed by the slug; if that does not parse as a URL, the error is logged and nothing is shown.
 */
package com.beltemex.mobile.android.data.sharing.twitter;

import android.app.Activity;

import com.bridenia.core.story.Story;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.Converter;

import timber.log.Timber;

/**
 * Manages twitter sharing.
 */
public class TwitterShareManager {
    private static final String URL_ENDPOINT = "http://urls.api.twitter.com";
    private final String baseUrl;

    private final TweetCountService mTweetCountService;

    public TwitterShareManager(String baseUrl, Converter converter) {
        this.baseUrl = baseUrl;
        // The endpoint is fixed, but the caller's converter must be able to read the count JSON
        // into TweetCount.
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(URL_ENDPOINT)
                .setConverter(converter)
                .build();
        mTweetCountService = adapter.create(TweetCountService.class);
    }

    public void getTweetCount(String requestUrl, Callback<TweetCount> callback) {
        mTweetCountService.getTweetCount(requestUrl, callback);
    }

    public void tweetStory(Activity activity, Story story) {
        try {
            URL url = new URL(baseUrl + story.slug());
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(story.summary())
                    .url(url);
            builder.show();
        } catch (MalformedURLException e) {
            Timber.e(e, "Malformed url, tweet share failed");
        }
    }
}
