/*
 * Gson fills the two button labels from the keys "vote" and "change-vote". CREATOR rebuilds them
 * through the Parcel constructor. No other constructor is declared, so outside Gson an instance
 * comes from a Parcel.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A poll's own labels for the vote and change-vote buttons. Either may be absent.
 */
public class PolltypeText implements Parcelable {

    public static final Creator<PolltypeText> CREATOR = new Creator<PolltypeText>() {
        @Override
        public PolltypeText createFromParcel(Parcel in) {
            return new PolltypeText(in);
        }

        @Override
        public PolltypeText[] newArray(int size) {
            return new PolltypeText[size];
        }
    };
    @SerializedName("vote")
    private String voteMsg;
    @SerializedName("change-vote")
    private String changeVoteMsg;

    /**
     * The order must match writeToParcel, vote label first and change-vote label second; swapping
     * one side alone would swap the two labels after a round trip.
     */
    protected PolltypeText(Parcel in) {
        voteMsg = in.readString();
        changeVoteMsg = in.readString();
    }

    public String getVoteMsg() {
        return voteMsg;
    }

    public String getChangeVoteMsg() {
        return changeVoteMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voteMsg);
        dest.writeString(changeVoteMsg);
    }
}
