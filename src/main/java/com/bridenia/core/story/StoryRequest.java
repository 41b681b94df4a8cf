package com.bridenia.core.story;

import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;

/**
 * Hands out story requests. Each call returns a new request, so settings never leak between
 * requests.
 */
public class StoryRequest {
    private final BrideniaStoryApi brideniaStoryApi;
    private final StoryDiskLruCache storyDiskLruCache;

    public StoryRequest(BrideniaStoryApi brideniaStoryApi, StoryDiskLruCache storyDiskLruCache,
                        RelatedStoriesDiskLruCache relatedStoriesDiskLruCache) {
        this.brideniaStoryApi = brideniaStoryApi;
        this.storyDiskLruCache = storyDiskLruCache;
    }

    /**
     * Stories written by one author: set authorId().
     */
    public StorySearchRequest getAuthorStoriesBySearch() {
        return new StorySearchRequest(brideniaStoryApi);
    }

    public StoryListRequest getStories() {
        return new StoryListRequest(brideniaStoryApi);
    }

    /**
     * One whole story by its slug: set slug().
     */
    public StoryBySlugRequest getStoryBySlug() {
        return new StoryBySlugRequest(brideniaStoryApi, storyDiskLruCache);
    }

    /**
     * Stories matching a search: set term().
     */
    public StorySearchRequest getStoriesBySearch() {
        return new StorySearchRequest(brideniaStoryApi);
    }
}
