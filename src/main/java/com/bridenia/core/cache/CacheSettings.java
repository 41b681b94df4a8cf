package com.bridenia.core.cache;

/**
 * Limits of one object cache: maximum age in milliseconds, bytes on disk, entries in memory.
 */
public final class CacheSettings {
    private final long age;
    private final long cacheSizeOnDisk;
    private final long memoryEntries;

    public CacheSettings(long age, long cacheSizeOnDisk, long memoryEntries) {
        this.age = age;
        this.cacheSizeOnDisk = cacheSizeOnDisk;
        this.memoryEntries = memoryEntries;
    }

    public long age() {
        return age;
    }

    public long cacheSizeOnDisk() {
        return cacheSizeOnDisk;
    }

    public long memoryEntries() {
        return memoryEntries;
    }
}
