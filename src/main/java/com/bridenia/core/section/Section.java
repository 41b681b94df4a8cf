/*
 * Model of a section, read by Gson from "id" and "name" and passed between Android components as a
 * Parcelable. The parcel holds id first, then name, and the read and write orders must match.
 */
package com.bridenia.core.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A section of the publication; stories are listed by its name.
 */
public class Section implements Parcelable {

    /**
     * The home page, which lists stories of every section.
     */
    public static final Section HOME = new Section("home");

    /**
     * Required by Parcelable to rebuild sections, and arrays of them, from a parcel.
     */
    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    /**
     * Sets only the name; id stays null, as it does for HOME.
     */
    public Section(String name) {
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes: id, then name; a null written for either comes back
     * as null.
     */
    protected Section(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "Section{" + "id='" + id + '\'' + ", name='" + name + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
