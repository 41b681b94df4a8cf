package com.beltemex.mobile.android.data.sharing.twitter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the count JSON: the url and count keys fill these fields, and a missing count
 * leaves 0.
 */
public class TweetCount {
    @SerializedName("url")
    public String mRequestedUrl;

    @SerializedName("count")
    public int mTweetCount;

    @Override
    public String toString() {
        return "TweetCount{" +
                "mTweetCount=" + mTweetCount +
                ", mRequestedUrl='" + mRequestedUrl + '\'' +
                '}';
    }
}
