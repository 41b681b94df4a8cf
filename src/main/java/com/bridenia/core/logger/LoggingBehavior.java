package com.bridenia.core.logger;

/**
 * Extra logging switched on through Bridenia.addLoggingBehavior.
 */
public enum LoggingBehavior {
    /**
     * Cache hits, misses and expiries (CacheLogger).
     */
    CACHE,
    /**
     * Every HTTP request and response with its body (the SDK's OkHttp client).
     */
    INCLUDE_RAW_RESPONSES
}
