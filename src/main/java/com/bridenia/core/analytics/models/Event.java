package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the analytics events. The type goes into the PostableEvent around the event, so it is
 * not part of the event's own JSON.
 */
public class Event {
    public transient EventType mEventType;

    @SerializedName("device-tracker-id")
    public String mDeviceTrackerId;

    @SerializedName("publisher-id")
    public String mPublisherId;

    public boolean isKnownType() {
        return mEventType != null;
    }

    @Override
    public String toString() {
        return "Event{" +
                "mEventType=" + mEventType +
                ", mDeviceTrackerId='" + mDeviceTrackerId + '\'' +
                ", mPublisherId='" + mPublisherId + '\'' +
                '}';
    }
}
