/*
 * Gson-mapped statistics record holding creation and update times, views and votes. All four are
 * kept as strings exactly as they appear in the JSON, and they cross a Parcel as four strings in a
 * fixed order.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GlobalStats implements Parcelable {

    public static final Creator<GlobalStats> CREATOR = new Creator<GlobalStats>() {
        @Override
        public GlobalStats createFromParcel(Parcel in) {
            return new GlobalStats(in);
        }

        @Override
        public GlobalStats[] newArray(int size) {
            return new GlobalStats[size];
        }
    };
    @SerializedName("created-at")
    public String createdAt;
    @SerializedName("updated-at")
    public String updatedAt;
    @SerializedName("views")
    public String views;
    @SerializedName("votes")
    public String votes;

    public GlobalStats() {
    }

    protected GlobalStats(Parcel in) {
        // Reads in exactly the order writeToParcel writes; reordering either side would shift
        // every value into the wrong field.
        createdAt = in.readString();
        updatedAt = in.readString();
        views = in.readString();
        votes = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(views);
        dest.writeString(votes);

    }
}
