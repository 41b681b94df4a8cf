/*
 * Factory that returns a fresh request builder on each call. Every builder shares the one API
 * instance given at construction, but builders never share request state with each other.
 */
package com.bridenia.core.collections;

public class StoryCollectionCalls {

    BrideniaStoryCollectionApi brideniaStoryCollectionApi;
    public StoryCollectionCalls(BrideniaStoryCollectionApi brideniaStoryCollectionApi) {
        this.brideniaStoryCollectionApi=brideniaStoryCollectionApi;
    }

    public StoryCollectionByIdRequest getStoryCollectionById(){
        return new StoryCollectionByIdRequest(brideniaStoryCollectionApi);
    }

    public StoryCollectionRequest getStoryCollections(){
        return new StoryCollectionRequest(brideniaStoryCollectionApi);
    }
}
