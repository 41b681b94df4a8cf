/*
 * Gson model of a poll's hero image: its storage key, nested metadata and a flag from the JSON key
 * "default?". It crosses a Parcel as a string, a nested Parcelable and a byte, in that order.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PollHeroImage implements Parcelable {

    public static final Creator<PollHeroImage> CREATOR = new Creator<PollHeroImage>() {
        @Override
        public PollHeroImage createFromParcel(Parcel in) {
            return new PollHeroImage(in);
        }

        @Override
        public PollHeroImage[] newArray(int size) {
            return new PollHeroImage[size];
        }
    };
    @SerializedName("s3-key")
    public String s3Key;
    @SerializedName("metadata")
    public PolltypeHeroMetadata heroMetadata;
    @SerializedName("default?")
    public boolean polltypeHeroDefault = false;

    protected PollHeroImage(Parcel in) {
        s3Key = in.readString();
        heroMetadata = in.readParcelable(PolltypeHeroMetadata.class.getClassLoader());
        // The flag travels as a byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        polltypeHeroDefault = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(s3Key);
        dest.writeParcelable(heroMetadata,flags);
        dest.writeByte((byte) (polltypeHeroDefault ? 1 : 0));
    }


}
