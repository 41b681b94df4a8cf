package com.bridenia.social;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a social sign-in: the provider's access token payload under "token", e.g.
 * {"token":{"access-token":"..."}}.
 */
public class TokenRequest<T> {

    @SerializedName("token")
    private final T token;

    TokenRequest(T token) {
        this.token = token;
    }

    public static <T> TokenRequest<T> create(T token) {
        return new TokenRequest<>(token);
    }
}
