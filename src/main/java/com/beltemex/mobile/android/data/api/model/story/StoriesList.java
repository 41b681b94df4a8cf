/*
 * Holds a list of stories and carries it through an Android Parcel. writeToParcel writes the list
 * as a typed list, and the Parcel constructor, reached through CREATOR, reads it back with
 * Story.CREATOR, so the order of writes and reads must match.
 */
package com.beltemex.mobile.android.data.api.model.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

public class StoriesList implements android.os.Parcelable {

    public List<Story> mItems = new ArrayList<>();

    public StoriesList() {
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public StoriesList(List<Story> items) {
        mItems = items;
    }

    @Override
    public String toString() {
        return "StoriesList{" +
                "mItems=" + mItems +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mItems);
    }

    protected StoriesList(Parcel in) {
        this.mItems = in.createTypedArrayList(Story.CREATOR);
    }

    public static final Parcelable.Creator<StoriesList> CREATOR = new Parcelable.Creator<StoriesList>() {
        @Override
        public StoriesList createFromParcel(Parcel source) {
            return new StoriesList(source);
        }

        @Override
        public StoriesList[] newArray(int size) {
            return new StoriesList[size];
        }
    };
}
