/*
 * A story-view analytics event that adds the page-view event id and the story content id, which
 * Gson serializes under hyphenated keys.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

public class StoryViewEvent extends Event {

    @SerializedName("page-view-event-id")
    public String mPageViewEventId;

    @SerializedName("story-content-id")
    public String mStoryContentId;

    /**
     * Setting the type here is what lets PostableEvent.fromEvent read STORY_VIEW.
     */
    public StoryViewEvent() {
        mEventType = EventType.STORY_VIEW;
    }

    @Override
    public String toString() {
        return "StoryViewEvent{" +
                "mPageViewEventId='" + mPageViewEventId + '\'' +
                ", mStoryContentId='" + mStoryContentId + '\'' + "} " + super.toString();
    }
}
