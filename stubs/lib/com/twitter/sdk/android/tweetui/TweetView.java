// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): shows a tweet's author and text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Only the author line and the text are shown, unlike Twitter Kit's TweetView, which also shows
 * the avatar, timestamp and media.
 */
public class TweetView extends LinearLayout {
    private final TextView author;
    private final TextView text;

    public TweetView(Context context, Tweet tweet) {
        super(context);
        setOrientation(VERTICAL);
        author = new TextView(context);
        author.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(context);
        addView(author);
        addView(text);
        setTweet(tweet);
    }

    public void setTweet(Tweet tweet) {
        author.setText(tweet == null || tweet.user == null ? "" : tweet.user.name + " @" + tweet.user.screenName);
        text.setText(tweet == null ? "" : tweet.text);
    }
}
