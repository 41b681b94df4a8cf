/*
 * Analytics model for sharing a story: Gson writes the story id and medium under hyphenated keys
 * beside the base Event fields. The constructor fixes the type to CONTENT_SHARE.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * A story shared through a medium such as "facebook" or "Email".
 */
public class ContentShareEvent extends Event {

    @SerializedName("story-content-id")
    public String mStoryContentId;

    @SerializedName("social-media-type")
    public String mSocialMediaType;

    /**
     * The type is transient in Event, so it travels outside this JSON.
     */
    public ContentShareEvent() {
        mEventType = EventType.CONTENT_SHARE;
    }

    @Override
    public String toString() {
        return "ContentShareEvent{" +
                "mStoryContentId='" + mStoryContentId + '\'' +
                ", mSocialMediaType='" + mSocialMediaType + '\'' + "} " + super.toString();
    }
}
