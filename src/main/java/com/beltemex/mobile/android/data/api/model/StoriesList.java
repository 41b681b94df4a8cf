/*
 * Parcelable wrapper around a list of Story that moves it through a Parcel with writeTypedList and
 * reads it back with Story.CREATOR.
 */
package com.beltemex.mobile.android.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

public class StoriesList  implements Parcelable {
    /**
     * Starts as an empty list; the List constructor makes the field refer to the caller's list
     * instead.
     */
    public List<Story> mItems = new ArrayList<>();

    public StoriesList() {
    }

    @Override
    public String toString() {
        // Output includes each Story's own toString, so it grows with the list.
        return "StoriesList{" +
                "mItems=" + mItems +
                '}';
    }

    public StoriesList(List<Story> mItems) {
        this.mItems = mItems;
    }

    protected StoriesList(Parcel in) {
        // Replaces the default empty list with one read from the parcel, which must have been
        // written by writeToParcel.
        mItems = in.createTypedArrayList(Story.CREATOR);
    }

    public static final Creator<StoriesList> CREATOR = new Creator<StoriesList>() {
        @Override
        public StoriesList createFromParcel(Parcel in) {
            return new StoriesList(in);
        }

        @Override
        public StoriesList[] newArray(int size) {
            return new StoriesList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(mItems);
    }
}
