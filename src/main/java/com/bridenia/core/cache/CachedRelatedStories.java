/*
 * Pairs a RelatedStories value with the wall-clock millisecond time it was wrapped, which
 * ObjectDiskLruCache compares against its expiry to decide whether the entry is still fresh.
 */
package com.bridenia.core.cache;

import com.bridenia.core.story.RelatedStories;

public class CachedRelatedStories implements Cacheable<RelatedStories> {
    private RelatedStories mStories;
    private long mTimestamp;

    public static CachedRelatedStories fromRelatedStories(RelatedStories stories) {
        CachedRelatedStories cachedStories = new CachedRelatedStories();
        cachedStories.mStories = stories;
        // The age starts here, at wrapping, not when the stories were fetched.
        cachedStories.mTimestamp = System.currentTimeMillis();
        return cachedStories;
    }

    @Override
    public RelatedStories getCachedObject() {
        return mStories;
    }

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }
}
