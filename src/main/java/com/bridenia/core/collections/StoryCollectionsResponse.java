/*
 * Gson wrapper for a "story-collections" array.
 */
package com.bridenia.core.collections;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of story collections.
 */
public class StoryCollectionsResponse {
    /**
     * Starts empty, so it stays non-null when the key is absent; an explicit JSON null replaces
     * it.
     */
    @SerializedName("story-collections")
    private List<StoryCollection> storyCollections = new ArrayList<>();

    public List<StoryCollection> storyCollections() {
        return storyCollections;
    }
}
