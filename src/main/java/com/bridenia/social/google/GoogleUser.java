/*
 * Holds a signed-in Google user's ID token, id, email and display name, and turns them into
 * request payloads. Builder.build checks that the email, token and user id are non-empty, in that
 * order, so the message names the first one missing; the display name is optional. The fields are
 * annotated for Gson with the keys "access-token", "name", "userid" and "email".
 */
package com.bridenia.social.google;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bridenia.social.SocialUser;
import com.bridenia.social.TokenRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleUser implements SocialUser<GoogleAccessToken> {

    @SerializedName("access-token")
    private String accessToken;

    @SerializedName("name")
    private String name;

    @SerializedName("userid")
    private String userId;

    @SerializedName("email")
    private String email;

    GoogleUser(Builder builder) {
        this.accessToken = builder.accessToken;
        this.userId = builder.userId;
        this.email = builder.email;
        // The builder's displayName is stored as name and returned by name().
        this.name = builder.displayName;
    }

    @Override
    public String accessToken() {
        return accessToken;
    }

    public String accessTokenJson(){
        JSONObject jObject = new JSONObject();

        try {
            // Uses this object's own token, as FacebookUser.accessTokenJson does.
            jObject.put("access-token", accessToken);
        } catch (JSONException e) {
            // On failure the trace is printed and the empty object's text is returned.
            e.printStackTrace();
        }

        return jObject.toString();
    }

    public String email() {
        return email;
    }

    @Override
    public String name() {
        return name;
    }

    /**
     * Lists token, user id and email only; the name is left out.
     */
    @Override
    public String toString() {
        return "GoogleToken{" +
                "accessToken='" + accessToken + '\'' +
                ", userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    /**
     * Copies token, user id and email into a GoogleAccessToken, so the request carries all three,
     * unlike the Facebook payload, which carries only the token.
     */
    @Override
    public TokenRequest<GoogleAccessToken> tokenJson() {
        GoogleAccessToken accessToken = GoogleAccessToken.create(this.accessToken);
        accessToken.userId(this.userId);
        accessToken.email(this.email);
        return TokenRequest.create(accessToken);
    }

    public static class Builder {

        private String accessToken;
        private String userId;
        private String email;
        private String displayName;

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * TextUtils.isEmpty treats null and the empty string alike, so either value for any of the
         * three fields throws IllegalArgumentException.
         */
        public GoogleUser build() {
            if (TextUtils.isEmpty(email)) {
                throw new IllegalArgumentException("Email cannot be null");
            }

            if (TextUtils.isEmpty(accessToken)) {
                throw new IllegalArgumentException("Access Token cannot be null");
            }

            if (TextUtils.isEmpty(userId)) {
                throw new IllegalArgumentException("User Id cannot be null");
            }

            return new GoogleUser(this);
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

    }

    @Override
    public Type type() {
        return Type.GOOGLE;
    }

    @Override
    public String userId() {
        return userId;
    }
}
