/*
 * Receives one of its two methods for each execute(Callback) call.
 */
package com.bridenia.core.data;

/**
 * Result of Request.execute(Callback).
 */
public interface Callback<T> {
    void onSuccess(T response);

    void onFailure(Throwable cause);
}
