/*
 * Holds a story's author and reaction string lists, filled from JSON by Gson field names and
 * passed between Android components as a Parcelable.
 */
package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoryAttributes implements Parcelable {

    public static final Creator<StoryAttributes> CREATOR = new Creator<StoryAttributes>() {
        @Override
        public StoryAttributes createFromParcel(Parcel in) {
            return new StoryAttributes(in);
        }

        @Override
        public StoryAttributes[] newArray(int size) {
            return new StoryAttributes[size];
        }
    };
    /**
     * Starts as an empty list, so a JSON object without an author key still gives a non-null list.
     */
    @Expose
    @SerializedName("author")
    private List<String> author = new ArrayList<>();
    /**
     * Has no initial value, so it stays null when the JSON omits it or the no-arg constructor is
     * used.
     */
    @SerializedName("reactions")
    private ArrayList<String> reactions;

    public StoryAttributes() {
    }

    /**
     * Reads author before reactions to match the order writeToParcel writes them; reading them in
     * another order would swap the two lists.
     */
    protected StoryAttributes(Parcel in) {
        author = in.createStringArrayList();
        reactions = in.createStringArrayList();
    }

    public List<String> author() {
        return author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(author);
        dest.writeStringList(reactions);
    }

    public ArrayList<String> reactions() {
        return reactions;
    }
}
