/*
 * Parcelable with no fields: writeToParcel writes nothing, and CREATOR returns a new empty
 * instance without reading.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "metadata" object of a poll's hero image. None of its keys is read.
 */
public class PolltypeHeroMetadata implements Parcelable {

    public static final Creator<PolltypeHeroMetadata> CREATOR = new Creator<PolltypeHeroMetadata>() {
        @Override
        public PolltypeHeroMetadata createFromParcel(Parcel in) {
            // Reads nothing, matching writeToParcel, so the values that follow in the same Parcel
            // stay aligned.
            return new PolltypeHeroMetadata();
        }

        @Override
        public PolltypeHeroMetadata[] newArray(int size) {
            return new PolltypeHeroMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
