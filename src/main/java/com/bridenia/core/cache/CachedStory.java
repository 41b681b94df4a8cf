/*
 * Pairs a Story with the wall-clock millisecond time it was wrapped, giving ObjectDiskLruCache the
 * age it checks against expiry; toString prints both fields.
 */
package com.bridenia.core.cache;

import com.bridenia.core.story.Story;

public class CachedStory implements Cacheable<Story> {
    private Story mStory;
    private long mTimestamp;

    public static CachedStory fromStory(Story story) {
        CachedStory cachedStory = new CachedStory();
        cachedStory.mStory = story;
        // System.currentTimeMillis at wrap time, so the entry's age counts from this call.
        cachedStory.mTimestamp = System.currentTimeMillis();
        return cachedStory;
    }

    @Override
    public Story getCachedObject() {
        return mStory;
    }

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        return "CachedStory{" +
                "mStory=" + mStory +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
