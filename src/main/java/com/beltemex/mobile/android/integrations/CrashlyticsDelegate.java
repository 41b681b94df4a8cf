/*
 * Declares crash reporting hooks: a report call, and exception logging with a user and string
 * metadata.
 */
package com.beltemex.mobile.android.integrations;

import com.bridenia.social.SocialUser;

import java.util.Map;

/**
 * Crashlytics Integration
 */
public interface CrashlyticsDelegate {
    void report();

    void logException(SocialUser user, Map<String, String> metaData, Throwable exception);
}
