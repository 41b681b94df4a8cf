/*
 * Holds a token and secret pair as a string array that Gson writes under the key "access-token";
 * create is the public entry because the constructor is package-private.
 */
package com.bridenia.social.twitter;

import com.google.gson.annotations.SerializedName;

public class TwitterAccessToken {
    @SerializedName("access-token")
    String[] accessToken;

    TwitterAccessToken(final String[] accessToken) {
        this.accessToken = accessToken;
    }

    public static TwitterAccessToken create(final String[] accessToken) {
        return new TwitterAccessToken(accessToken);
    }
}
