package com.bridenia.social;

/**
 * What every social provider offers besides its own login calls.
 */
public interface SocialProvider {

    int getEngagementCount(String url);

    boolean isLoggedIn();

    void share(String contentUrl, String callbackUrl);
}
