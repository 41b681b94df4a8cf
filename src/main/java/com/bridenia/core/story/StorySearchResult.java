/*
 * Gson targets for a search reply: Results maps the outer "results" object and StorySearchResult
 * maps "stories". Their field initializers leave empty defaults whenever a key is missing from the
 * JSON.
 */
package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results; the server answers {"results":{"stories":[...]}}.
 */
public class StorySearchResult {
    @SerializedName("stories")
    private List<Story> stories = new ArrayList<>();

    public List<Story> stories() {
        return stories;
    }

    public static class Results {
        @SerializedName("results")
        private StorySearchResult result = new StorySearchResult();

        public StorySearchResult result() {
            return result;
        }
    }
}
