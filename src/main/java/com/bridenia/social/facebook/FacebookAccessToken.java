/*
 * Wraps a Facebook access token for Gson, which writes the field under the key "access-token".
 */
package com.bridenia.social.facebook;

import com.google.gson.annotations.SerializedName;

public class FacebookAccessToken {

    @SerializedName("access-token")
    String accessToken;

    FacebookAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public static FacebookAccessToken create(String accessToken) {
        return new FacebookAccessToken(accessToken);
    }
}
