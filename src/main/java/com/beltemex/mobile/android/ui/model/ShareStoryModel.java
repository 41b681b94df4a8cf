/*
 * Pairs a Story with an int view ID so both can be handed on as one value; the constructor sets
 * both, the setters can replace either, and nothing validates them.
 */
package com.beltemex.mobile.android.ui.model;

import com.bridenia.core.story.Story;

public class ShareStoryModel {

    Story shareStory;
    int viewID;

    public ShareStoryModel(Story shareStory, int viewID){
        this.shareStory = shareStory;
        this.viewID = viewID;
    }

    public Story getShareStory() {
        return shareStory;
    }

    public int getViewID() {
        return viewID;
    }

    public void setShareStory(Story shareStory) {
        this.shareStory = shareStory;
    }

    public void setViewID(int viewID) {
        this.viewID = viewID;
    }
}
