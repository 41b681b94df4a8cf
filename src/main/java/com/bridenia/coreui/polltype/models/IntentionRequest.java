/*
 * Wraps one Vote under the JSON key "intention", so Gson turns it into an object with that single
 * member. In a Parcel, the Vote is stored as a nested Parcelable.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IntentionRequest implements Parcelable {


    public static final Creator<IntentionRequest> CREATOR = new Creator<IntentionRequest>() {
        @Override
        public IntentionRequest createFromParcel(Parcel in) {
            return new IntentionRequest(in);
        }

        @Override
        public IntentionRequest[] newArray(int size) {
            return new IntentionRequest[size];
        }
    };
    @SerializedName("intention")
    Vote intention;

    protected IntentionRequest(Parcel in) {
        // Vote's class loader lets the nested Parcelable be recreated; a null intention written by
        // writeParcelable reads back as null.
        intention = in.readParcelable(Vote.class.getClassLoader());
    }

    public IntentionRequest(Vote vote) {
        this.intention = vote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intention, flags);
    }



}
