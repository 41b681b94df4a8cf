/*
 * Analytics model for a viewed story element, identified by story, card, element id and element
 * type. StoryElementActionEvent extends it and overwrites the type set here.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * A story element the reader has seen.
 */
public class StoryElementViewEvent extends Event {

    @SerializedName("story-content-id")
    public String mStoryContentId;

    @SerializedName("card-id")
    public String mCardId;

    @SerializedName("story-element-id")
    public String mStoryElementId;

    @SerializedName("story-element-type")
    public String mStoryElementType;

    public StoryElementViewEvent() {
        mEventType = EventType.STORY_ELEMENT_VIEW;
    }
}
