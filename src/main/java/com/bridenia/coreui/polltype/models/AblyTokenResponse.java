/*
 * Holds one token string that Gson reads from the JSON key "token", and carries it through an
 * Android Parcel as a single string.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AblyTokenResponse implements Parcelable{

    public static final Creator<AblyTokenResponse> CREATOR = new Creator<AblyTokenResponse>() {
        @Override
        public AblyTokenResponse createFromParcel(Parcel in) {
            return new AblyTokenResponse(in);
        }

        @Override
        public AblyTokenResponse[] newArray(int size) {
            return new AblyTokenResponse[size];
        }
    };
    @SerializedName("token")
    public String mToken;

    /**
     * Reads back the one string that writeToParcel writes; the two must stay in step.
     */
    protected AblyTokenResponse(Parcel in) {
        mToken = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mToken);
    }
}
