/*
 * Gson model with a locale string and a nested options object, parceled as the string followed by
 * the options Parcelable.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeMetadata implements Parcelable {

    public static final Creator<PolltypeMetadata> CREATOR = new Creator<PolltypeMetadata>() {
        @Override
        public PolltypeMetadata createFromParcel(Parcel in) {
            return new PolltypeMetadata(in);
        }

        @Override
        public PolltypeMetadata[] newArray(int size) {
            return new PolltypeMetadata[size];
        }
    };
    @SerializedName("locale")
    public String locale;
    @SerializedName("options")
    public PolltypeMetadataOptions metadataOptions;


    protected PolltypeMetadata(Parcel in) {
        locale = in.readString();
        // Must follow the locale read to match writeToParcel. The options use their own class
        // loader, and a null written there reads back null.
        metadataOptions = in.readParcelable(PolltypeMetadataOptions.class.getClassLoader());


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locale);
        dest.writeParcelable(metadataOptions,flags);


    }

}
