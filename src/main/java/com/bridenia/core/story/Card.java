/*
 * Model of a card, read by Gson from "id" and "story-elements" and parcelled as the id followed by
 * its typed element list. The constructor and writeToParcel must keep that order.
 */
package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a story: a run of story elements.
 */
public class Card implements Parcelable {

    /**
     * Required by Parcelable to rebuild cards, and arrays of them, from a parcel.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @SerializedName("id")
    private String id;
    /**
     * Starts empty, so a card without "story-elements" still returns a non-null list.
     */
    @SerializedName("story-elements")
    private List<StoryElement> storyElements = new ArrayList<>();

    /**
     * Private: cards come only from Gson or from a parcel, and this constructor lets the field
     * initialiser run.
     */
    private Card() {
    }

    protected Card(Parcel in) {
        id = in.readString();
        // Builds a fresh list from the parcel; a null list written comes back as null.
        storyElements = in.createTypedArrayList(StoryElement.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String id() {
        return id;
    }

    public List<StoryElement> storyElements() {
        return storyElements;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(storyElements);
    }
}
