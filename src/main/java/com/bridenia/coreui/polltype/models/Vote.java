/*
 * Gson writes a vote as {"opinion-id":...,"url":...}. The public constructor is how callers build
 * one, and the Parcel pair carries opinionId first and url second.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The opinion chosen and the URL of the story the poll was voted on from.
 */
public class Vote implements Parcelable {

    public static final Creator<Vote> CREATOR = new Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel in) {
            return new Vote(in);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
    @SerializedName("opinion-id")
    String opinionId;
    @SerializedName("url")
    String url;

    /**
     * Reads in the order writeToParcel writes, opinionId then url; a mismatch would put the url
     * into opinionId.
     */
    protected Vote(Parcel in) {
        opinionId = in.readString();
        url = in.readString();
    }

    public Vote(String opinionId, String url) {
        this.opinionId = opinionId;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opinionId);
        dest.writeString(url);
    }
}
