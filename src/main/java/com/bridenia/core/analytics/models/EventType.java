/*
 * Lists the kinds of analytics events, each with a hyphenated wire name.
 */
package com.bridenia.core.analytics.models;

public enum EventType {
    SESSION("session"),
    PAGE_VIEW("page-view"),
    STORY_ELEMENT_VIEW("story-element-view"),
    CONTENT_SHARE("content-share"),
    STORY_VIEW("story-view"),
    STORY_ELEMENT_ACTION("story-element-action");

    private String mName;

    EventType(String mName) {
        this.mName = mName;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the wire name, the same as getName, so string concatenation gives the wire form.
     */
    @Override
    public String toString() {
        return mName;
    }
}
