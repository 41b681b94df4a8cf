/*
 * Carries a Google ID token with the user id and email for Gson, under the keys "access-token",
 * "userid" and "email". The token is fixed at creation, and the other two are set afterwards
 * through the one-argument overloads.
 */
package com.bridenia.social.google;

import com.google.gson.annotations.SerializedName;

public class GoogleAccessToken {
    @SerializedName("access-token")
    String accessToken;
    @SerializedName("userid")
    String userId;
    @SerializedName("email")
    String email;

    GoogleAccessToken(String accessToken){
        this.accessToken = accessToken;
    }

    public static GoogleAccessToken create(String accessToken) {
        return new GoogleAccessToken( accessToken);
    }

    public String email() {
        return email;
    }

    public void email(String email) {
        this.email = email;
    }

    public String userId() {
        return userId;
    }

    public void userId(String userId) {
        this.userId = userId;
    }
}
