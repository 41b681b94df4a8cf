/*
 * Formats cache events (memory and disk hits and misses, expiry, errors) as Timber debug messages.
 * Events about a single cache entry are tagged with the cache name given to the constructor. The
 * free-form log and logError methods leave the tag to Timber's default.
 */
package com.bridenia.core.logger;

import com.bridenia.core.Bridenia;

import timber.log.Timber;

/**
 * Cache output is written only while LoggingBehavior.CACHE is enabled through Bridenia. The check
 * runs on every call.
 */
public class CacheLogger {
    /**
     * Label used as the Timber tag by every key-based method, so output from several caches can be
     * told apart.
     */
    private final String mCacheName;

    public CacheLogger(String cacheName) {
        mCacheName = cacheName;
    }

    public void log(String message, Object... objects) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            // No tag is set here, unlike the key-based methods, so this message is not labelled
            // with mCacheName.
            Timber.d(message, objects);
        }
    }

    public void logDiskHit(String key) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            // The key is passed as a format argument, not as part of the pattern, so a key
            // containing % is printed as it is.
            Timber.tag(mCacheName).d("Disk Hit %s", key);
        }
    }

    public void logDiskMiss(String key) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Disk miss %s", key);
        }
    }

    public void logError(Throwable error, String message, Object... objects) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.d(error, message, objects);
        }
    }

    public void logExpired(String key) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Expired %s", key);
        }
    }

    public void logMemoryHit(String key) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Memory Hit %s", key);
        }
    }

    public void logMemoryMiss(String key) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Memory miss %s", key);
        }
    }
}
