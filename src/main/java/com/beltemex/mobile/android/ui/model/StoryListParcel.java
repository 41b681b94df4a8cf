/*
 * Wraps a single StoriesList so it can be passed as its own Parcelable. writeToParcel writes the
 * list as one nested parcelable, and the Parcel constructor reads it back using the StoriesList
 * class loader.
 */
package com.beltemex.mobile.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltemex.mobile.android.data.api.model.StoriesList;

public class StoryListParcel implements Parcelable {
    /**
     * Starts as an empty StoriesList so a freshly built instance does not hold null, but
     * unparceling replaces it with whatever was written, including null.
     */
    public StoriesList mStories = new StoriesList();

    public StoryListParcel() {
    }

    protected StoryListParcel(Parcel in) {
        mStories = in.readParcelable(StoriesList.class.getClassLoader());
    }

    public static final Creator<StoryListParcel> CREATOR = new Creator<StoryListParcel>() {
        @Override
        public StoryListParcel createFromParcel(Parcel in) {
            return new StoryListParcel(in);
        }

        @Override
        public StoryListParcel[] newArray(int size) {
            return new StoryListParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "StoryListParcel{" +
                ", mStories=" + mStories +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStories, flags);
    }
}
