/*
 * Holds one three-state option from "always-show-results": true, false, or null when the JSON
 * omits it, since the field is a boxed Boolean.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeMetadataOptions implements Parcelable {
    public static final Creator<PolltypeMetadataOptions> CREATOR = new Creator<PolltypeMetadataOptions>() {
        @Override
        public PolltypeMetadataOptions createFromParcel(Parcel in) {
            return new PolltypeMetadataOptions(in);
        }

        @Override
        public PolltypeMetadataOptions[] newArray(int size) {
            return new PolltypeMetadataOptions[size];
        }
    };
    @SerializedName("always-show-results")
    public Boolean alwaysShowResult;

    protected PolltypeMetadataOptions(Parcel in) {

        // Pairs with writeValue, so a null alwaysShowResult comes back null.
        alwaysShowResult = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeValue tags the value with its type, which lets the boxed Boolean keep all three
        // states; a single byte could carry only true or false.
        dest.writeValue(alwaysShowResult);
    }
}
