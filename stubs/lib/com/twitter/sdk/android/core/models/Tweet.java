// Stand-in for Twitter Kit (com.twitter.sdk.android, not served by Maven Central): a tweet as the stand-in
// server's GET /twitter/tweets/{id}.json answers it.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {
    public long id;
    @SerializedName("id_str")
    public String idStr;
    public String text;
    @SerializedName("created_at")
    public String createdAt;
    public User user;
}
