/*
 * Holds the single string body of a collection snapshot, filled by Gson from the JSON key "body"
 * and passed between Android components as a Parcelable.
 */
package com.bridenia.core.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectionSnapshot implements Parcelable {

    @Expose
    @SerializedName("body")
    private String snapshotBody;

    /**
     * Reads the one string that writeToParcel writes; any new field needs a read and a write in
     * the same order.
     */
    protected CollectionSnapshot(Parcel in) {
        setSnapshotBody(in.readString());
    }

    public static final Creator<CollectionSnapshot> CREATOR = new Creator<CollectionSnapshot>() {
        @Override
        public CollectionSnapshot createFromParcel(Parcel in) {
            return new CollectionSnapshot(in);
        }

        @Override
        public CollectionSnapshot[] newArray(int size) {
            return new CollectionSnapshot[size];
        }
    };

    public void setSnapshotBody(String snapshotBody) {
        this.snapshotBody = snapshotBody;
    }

    public String snapshotBody() {
        return this.snapshotBody;
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(snapshotBody());
    }

}
