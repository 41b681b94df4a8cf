package com.bridenia.core.cache;

/**
 * An object kept by ObjectDiskLruCache together with the time it was stored.
 */
public interface Cacheable<T> {
    T getCachedObject();

    long getCreatedTimestamp();
}
