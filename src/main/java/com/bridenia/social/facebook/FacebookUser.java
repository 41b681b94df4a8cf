/*
 * Holds a Facebook user id and access token built from a login result, and turns the token into
 * request payloads. Builder requires a non-empty token; userId may be left null.
 */
package com.bridenia.social.facebook;

import android.text.TextUtils;

import com.bridenia.social.SocialUser;
import com.bridenia.social.TokenRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUser implements SocialUser<FacebookAccessToken> {

    String userId;
    String accessToken;

    FacebookUser(Builder builder) {
        this.userId = builder.userId;
        this.accessToken = builder.accessToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String accessToken() {
        return accessToken;
    }

    /**
     * Uses this object's own token, so it works without a current SDK session.
     */
    public String accessTokenJson() {
        JSONObject jObject = new JSONObject();

        // If put fails, the trace is printed and the text of the empty object is returned.
        try {
            jObject.put("access-token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObject.toString();
    }

    @Override
    public String name() {
        // No name is kept for Facebook users, so this always returns null.
        return null;
    }

    /**
     * Wraps this user's token in a FacebookAccessToken and then a TokenRequest; the user id is not
     * included.
     */
    @Override
    public TokenRequest<FacebookAccessToken> tokenJson() {
        return TokenRequest.create(FacebookAccessToken.create(this.accessToken()));
    }

    public static class Builder {

        private String accessToken;
        private String userId;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public FacebookUser build() {
            // TextUtils.isEmpty rejects both a null token and an empty one.
            if (TextUtils.isEmpty(accessToken)) {
                throw new IllegalArgumentException("AccessToken cannot be null.s");
            }
            return new FacebookUser(this);
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

    }

    @Override
    public Type type() {
        return Type.FACEBOOK;
    }

    @Override
    public String userId() {
        return userId;
    }

}
