/*
 * Top-level Gson model of a poll payload, grouping the current user's state ("me"), the poll and
 * its statistics. Each part is a Parcelable written in turn.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PollResponse implements Parcelable {

    public static final Creator<PollResponse> CREATOR = new Creator<PollResponse>() {
        @Override
        public PollResponse createFromParcel(Parcel in) {
            return new PollResponse(in);
        }

        @Override
        public PollResponse[] newArray(int size) {
            return new PollResponse[size];
        }
    };
    @SerializedName("me")
    public PolltypeMe me;
    @SerializedName("poll")
    public Poll poll;
    @SerializedName("statistics")
    public GlobalStats globalStats;

    /**
     * No-arg constructor; every field stays null until Gson or a caller fills it.
     */
    public PollResponse() {
    }

    protected PollResponse(Parcel in) {
        // Reads me, poll and globalStats in writeToParcel's order, each with its own class loader;
        // a part written as null reads back null.
        me = in.readParcelable(PolltypeMe.class.getClassLoader());
        poll = in.readParcelable(Poll.class.getClassLoader());
        globalStats = in.readParcelable(GlobalStats.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(me,flags);
        dest.writeParcelable(poll,flags);
        dest.writeParcelable(globalStats,flags);
    }
}
