/*
 * Author model filled by Gson from the author API and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order of the four
 * strings: id, name, bio, avatar URL. A new field has to be added at the same position in both.
 */
package com.bridenia.core.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Author implements Parcelable {

    /**
     * Parcelable's required factory; it rebuilds each Author through the Parcel constructor.
     */
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("bio")
    private String bio;
    @SerializedName("avatar-url")
    private String avatarUrl;

    /**
     * Leaves every field null until Gson or a parcel fills it.
     */
    public Author() {
    }

    protected Author(Parcel in) {
        id = in.readString();
        name = in.readString();
        bio = in.readString();
        avatarUrl = in.readString();
    }

    public String avatarUrl() {
        return avatarUrl;
    }

    public String bio() {
        return bio;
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
        // Prints only id and name; bio and avatar URL are left out.
        return "Author{" + "id='" + id + '\'' + ", name='" + name + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(bio);
        dest.writeString(avatarUrl);
    }
}
