package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * An action on one story element, e.g. a video played at a position or a vote in a poll.
 */
public class StoryElementActionEvent extends StoryElementViewEvent {

    public enum ACTION { PLAY, PAUSE, COMPLETE, AUTHORIZED_VOTE, VOTE_INTENT, OPINION_SELECT }

    /**
     * The action in lower case with hyphens, e.g. "opinion-select".
     */
    @SerializedName("story-element-action")
    public String mAction;

    /**
     * Milliseconds: the position in a video, or the time of the action.
     */
    @SerializedName("action-time-ms")
    public long mActionTimeMillis;

    public StoryElementActionEvent() {
        mEventType = EventType.STORY_ELEMENT_ACTION;
    }

    @Override
    public String toString() {
        return "StoryElementActionEvent{" +
                "mStoryContentId='" + mStoryContentId + '\'' +
                ", mCardId='" + mCardId + '\'' +
                ", mStoryElementId='" + mStoryElementId + '\'' +
                ", mAction='" + mAction + '\'' +
                ", mActionTimeMillis=" + mActionTimeMillis + "} " + super.toString();
    }
}
