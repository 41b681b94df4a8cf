package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Poll settings. Keys ending in "?" are bound verbatim, question mark included.
 */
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

    @SerializedName("show-results")
    public String showResults;


    @SerializedName("change-vote?")
    public Boolean changeVote;

    @SerializedName("authentication")
    public List<String> polltypeAuthentication = null;

    /**
     * Only showResults and the authentication list go into a parcel. A copy rebuilt here holds
     * false for the booleans and null for changeVote.
     */
    protected PolltypeSetting(Parcel in) {
        showResults = in.readString();
        // Pairs with writeStringList, so a null list comes back null.
        polltypeAuthentication = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(showResults);
        dest.writeStringList(polltypeAuthentication);
    }
}
