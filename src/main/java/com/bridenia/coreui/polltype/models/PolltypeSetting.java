/*
 * Gson model of a poll's settings: three primitive flags, a show-results string, an optional
 * change-vote flag and a list of authentication strings. The primitive flags stay false when the
 * JSON omits them, while changeVote can also be null. In a Parcel it takes the form of three
 * bytes, a string, a typed value and a string list.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolltypeSetting implements Parcelable {
    public static final Creator<PolltypeSetting> CREATOR = new Creator<PolltypeSetting>() {
        @Override
        public PolltypeSetting createFromParcel(Parcel in) {
            return new PolltypeSetting(in);
        }

        @Override
        public PolltypeSetting[] newArray(int size) {
            return new PolltypeSetting[size];
        }
    };
    @SerializedName("embeddable?")
    public boolean embeddable;

    @SerializedName("anonymous-voting?")
    public boolean anonymousVoting;

    @SerializedName("show-default-hero-image-in-embed")
    public boolean isShowDefaultHeroImage;

    /**
     * Kept as the raw JSON string; no values are checked here.
     */
    @SerializedName("show-results")
    public String showResults;


    @SerializedName("change-vote?")
    public Boolean changeVote;

    /**
     * Round-trips through writeStringList and createStringArrayList, and a null list reads back as
     * null.
     */
    @SerializedName("authentication")
    public List<String> polltypeAuthentication = null;

    /**
     * Reads in writeToParcel's order. changeVote pairs with writeValue, so null comes back null.
     */
    protected PolltypeSetting(Parcel in) {
        embeddable = in.readByte() != 0;
        anonymousVoting = in.readByte() != 0;
        isShowDefaultHeroImage = in.readByte() != 0;
        showResults = in.readString();
        changeVote = (Boolean) in.readValue(Boolean.class.getClassLoader());
        polltypeAuthentication = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each primitive flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (embeddable ? 1 : 0));
        dest.writeByte((byte) (anonymousVoting ? 1 : 0));
        dest.writeByte((byte) (isShowDefaultHeroImage ? 1 : 0));
        dest.writeString(showResults);
        dest.writeValue(changeVote);
        dest.writeStringList(polltypeAuthentication);
    }
}
