/*
 * A navigation-menu entry, a colour hex string and a link, read by Gson from "color" and "link".
 * It is parcelable so it can cross Android component boundaries.
 */
package com.bridenia.core.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NavMenuData implements Parcelable {

    /**
     * Rebuilds entries through the Parcel constructor and sizes arrays for the platform.
     */
    public static final Creator<NavMenuData> CREATOR = new Creator<NavMenuData>() {
        @Override
        public NavMenuData createFromParcel(Parcel in) {
            return new NavMenuData(in);
        }

        @Override
        public NavMenuData[] newArray(int size) {
            return new NavMenuData[size];
        }
    };
    @SerializedName("color")
    private String colorHex;
    @SerializedName("link")
    private String url;

    /**
     * The read order must match writeToParcel: colorHex first, then url, or the two values swap.
     */
    protected NavMenuData(Parcel in) {
        colorHex = in.readString();
        url = in.readString();
    }

    /**
     * Gson and direct callers use this empty constructor, leaving both fields null until
     * deserialisation fills them.
     */
    public NavMenuData() {
    }

    public String colorHex() {
        return colorHex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NavMenuData{" +
                "colorHex='" + colorHex + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String url() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorHex);
        dest.writeString(url);
    }
}
