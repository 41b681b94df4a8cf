/*
 * Because the vote field holds a whole Vote, Gson nests it:
 * {"vote":{"opinion-id":"...","url":"..."}}. In a Parcel the Vote is written as one nested
 * parcelable.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that wraps a Vote under the "vote" JSON key.
 */
public class VoteRequest implements Parcelable {

    public static final Creator<VoteRequest> CREATOR = new Creator<VoteRequest>() {
        @Override
        public VoteRequest createFromParcel(Parcel in) {
            return new VoteRequest(in);
        }

        @Override
        public VoteRequest[] newArray(int size) {
            return new VoteRequest[size];
        }
    };
    @SerializedName("vote")
    Vote vote;

    protected VoteRequest(Parcel in) {
        // Vote's class loader lets the nested Vote be found when the Parcel is unpacked; a vote
        // written as null reads back as null.
        vote = in.readParcelable(Vote.class.getClassLoader());
    }

    public VoteRequest(Vote vote) {
        this.vote = vote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(vote, flags);
    }
}
