/*
 * Analytics model for a page view, serialized by Gson under hyphenated keys together with the base
 * Event fields.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A visit of a section page ("page-type" "section") or of the search results ("search").
 */
public class PageViewEvent extends Event {

    /**
     * Each construction assigns a fresh random UUID, so two views of the same page still get
     * distinct ids.
     */
    @SerializedName("page-view-event-id")
    public String mPageViewEventId = UUID.randomUUID().toString();

    @SerializedName("page-type")
    public String mPageType;

    /**
     * Set only for section pages; a search page view leaves it null.
     */
    @SerializedName("section-name")
    public String mSectionName;

    public PageViewEvent() {
        mEventType = EventType.PAGE_VIEW;
    }

    @Override
    public String toString() {
        return "PageViewEvent{" +
                "mPageViewEventId='" + mPageViewEventId + '\'' +
                ", mPageType='" + mPageType + '\'' +
                ", mSectionName='" + mSectionName + '\'' + "} " + super.toString();
    }
}
