package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a poll. percentageVotes is the answer's share of the votes as text, such as
 * "45.0" or "33.3", and is left out when the results are not shown.
 */
public class Opinion implements Parcelable {

    public static final Creator<Opinion> CREATOR = new Creator<Opinion>() {
        @Override
        public Opinion createFromParcel(Parcel in) {
            return new Opinion(in);
        }

        @Override
        public Opinion[] newArray(int size) {
            return new Opinion[size];
        }
    };
    @SerializedName("id")
    public String mId;
    @SerializedName("text")
    public String text;
    @SerializedName("percentage-votes")
    public String percentageVotes;

    protected Opinion(Parcel in) {
        mId = in.readString();
        text = in.readString();
        percentageVotes = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(text);
        dest.writeString(percentageVotes);
    }
}
