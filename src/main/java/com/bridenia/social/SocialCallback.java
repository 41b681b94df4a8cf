package com.bridenia.social;

/**
 * Outcome of a provider's sign-in.
 */
public interface SocialCallback<T> {

    void onCancelled(String reason);

    void onFailed(String message, Throwable throwable);

    void onSuccess(T user);
}
