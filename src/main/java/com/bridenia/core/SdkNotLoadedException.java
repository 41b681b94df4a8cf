package com.bridenia.core;

/**
 * Thrown by the SDK's accessors until the SDK reports Bridenia.CONNECTED.
 */
public class SdkNotLoadedException extends RuntimeException {
    public SdkNotLoadedException(String message) {
        super(message);
    }
}
