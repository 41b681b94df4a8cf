/*
 * Wraps an analytics event in a Gson envelope with the keys "event-type" and "event", where
 * "event-type" holds the event's type name.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

public class PostableEvent {

    @SerializedName("event-type")
    public String mEventType;

    @SerializedName("event")
    public Event mEvent;

    /**
     * The type name is copied once, so later changes to the event's type don't update mEventType.
     * A null event or a null type throws NullPointerException.
     */
    public static final PostableEvent fromEvent(Event event) {
        PostableEvent postableEvent = new PostableEvent();
        postableEvent.mEventType = event.mEventType.getName();
        postableEvent.mEvent = event;
        return postableEvent;
    }

    @Override
    public String toString() {
        return "PostableEvent{" +
                "mEventType='" + mEventType + '\'' +
                ", mEvent=" + mEvent +
                '}';
    }
}
