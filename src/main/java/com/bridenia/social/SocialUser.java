package com.bridenia.social;

/**
 * A user signed in through a social provider; T is the token payload sent to the publisher's
 * server (see {@link #tokenJson()}).
 */
public interface SocialUser<T> {

    enum Type { FACEBOOK, GOOGLE, TWITTER }

    String accessToken();

    String name();

    TokenRequest<T> tokenJson();

    Type type();

    String userId();
}
