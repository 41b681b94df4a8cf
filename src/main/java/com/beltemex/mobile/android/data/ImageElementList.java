/*
 * Parcelable holder that lets a list of StoryElement travel through a Parcel. writeToParcel and
 * the parcel constructor must stay in step, because one writes a typed list and the other reads it
 * back with StoryElement.CREATOR.
 */
package com.beltemex.mobile.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.core.story.StoryElement;

import java.util.List;

public class ImageElementList implements Parcelable {
    public List<StoryElement> storyElements;

    protected ImageElementList(Parcel in) {
        // Builds a new ArrayList from the parcel; if a null list was written, the field comes back
        // null.
        storyElements = in.createTypedArrayList(StoryElement.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(storyElements);
    }

    public ImageElementList(List<StoryElement> storyElements) {
        this.storyElements = storyElements;
    }

    public static final Creator<ImageElementList> CREATOR = new Creator<ImageElementList>() {
        @Override
        public ImageElementList createFromParcel(Parcel in) {
            return new ImageElementList(in);
        }

        @Override
        public ImageElementList[] newArray(int size) {
            return new ImageElementList[size];
        }
    };
}
