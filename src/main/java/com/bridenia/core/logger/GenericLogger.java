package com.bridenia.core.logger;

import timber.log.Timber;

/**
 * Common Generic class for logging through out the code base.
 */
public class GenericLogger {
    private final String tagName;

    public GenericLogger(String tag) {
        this.tagName = tag;

    }

    /**
     * Every method forwards to Timber under the stored tag, so nothing appears unless a Timber
     * tree is planted.
     */
    public void d(String message, Object... args) {
        Timber.tag(tagName).d(message, args);
    }

    public void d(Throwable t, String message, Object... args) {
        Timber.tag(tagName).d(t, message, args);
    }

    public void e(String message, Object... args) {
        Timber.tag(tagName).e(message, args);
    }

    public void e(Throwable t, String message, Object... args) {
        Timber.tag(tagName).e(t, message, args);
    }

}
