/*
 * Holds a tag name that Gson reads from the JSON key "name". The tag travels between Android
 * components as a Parcel holding just that one string. writeToParcel and the Parcel constructor
 * must stay in step: a new field has to be written and read in the same order.
 */
package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tag implements Parcelable {

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @SerializedName("name")
    private String name;

    public Tag(String name) {
        this.name = name;
    }

    protected Tag(Parcel in) {
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String name() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
