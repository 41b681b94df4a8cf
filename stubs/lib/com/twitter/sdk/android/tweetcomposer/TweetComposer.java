// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): composes a tweet the way a
// device without the Twitter app does, by opening Twitter's tweet page with the text and link filled in.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Uri.Builder page = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
            if (text != null) {
                page.appendQueryParameter("text", text);
            }
            if (url != null) {
                page.appendQueryParameter("url", url.toString());
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, page.build()));
        }
    }
}
