/*
 * Copies the name, user id, token and secret out of a signed-in Twitter session when it is
 * constructed. Those four fields are transient, so Gson writes only tokens, the two-element list
 * token then secret, under "access-token". accessTokenJson and tokenJson give the same pair as a
 * JSON string or as a token request, and the getters return the copied values.
 */
package com.bridenia.social.twitter;

import com.google.gson.annotations.SerializedName;
import com.bridenia.social.SocialUser;
import com.bridenia.social.TokenRequest;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterUser implements SocialUser<TwitterAccessToken> {

    private transient String name;
    private transient long userId;
    private transient String token;
    private transient String secret;

    @SerializedName("access-token")
    List<String> tokens = new ArrayList<>();


    TwitterUser(final TwitterSession twitterSession) {
        // A null session is rejected here; a session whose auth token is null would instead fail
        // with NullPointerException when token is read.
        if (twitterSession == null) {
            throw new IllegalArgumentException("Twitter session is not valid");
        }

        final TwitterAuthToken authToken = twitterSession.getAuthToken();

        this.name = twitterSession.getUserName();
        this.userId = twitterSession.getUserId();
        this.token = authToken.token;
        this.secret = authToken.secret;

        // Index 0 is the token and index 1 the secret, the same order accessTokenJson and
        // tokenJson use.
        this.tokens.add(token);
        this.tokens.add(secret);

    }

    /**
     * Twitter access token secret
     *
     * @return authenticated session secret
     */
    public String accessSecret() {
        return secret;
    }

    /**
     * Twitter access token
     *
     * @return authenticated session tokens
     */
    @Override
    public String accessToken() {
        return token;
    }

    /**
     * Returns a string of the form {"access-token":[token,secret]}; if a JSONException is thrown,
     * its stack trace is printed and the object built so far, possibly empty, is returned.
     */
    public String accessTokenJson() {
        JSONObject jsonObject = new JSONObject();

        try {

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(token);
            jsonArray.put(secret);

            jsonObject.put("access-token", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Twitter user name
     */
    @Override
    public String name() {
        return name;
    }

    @Override
    public TokenRequest<TwitterAccessToken> tokenJson() {
        return TokenRequest.create(TwitterAccessToken.create(new String[] { token, secret }));
    }

    /**
     * Type of user e.g {@link com.bridenia.social.SocialUser.Type#TWITTER}
     *
     * @return the user type
     */
    @Override
    public Type type() {
        return Type.TWITTER;
    }

    /**
     * Twitter id for this user
     */
    @Override
    public String userId() {
        // The numeric id becomes its decimal string, so 12345L returns "12345".
        return String.valueOf(userId);
    }
}
