/*
 * Model of an image's pixel size and focus point, read by Gson and parcelled as width, height,
 * then the focus array. It has no public constructor, so instances come only from JSON or from a
 * parcel.
 */
package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Size of an image in pixels and its focus point {x, y}, around which it is cropped.
 */
public class ImageMetaData implements Parcelable {

    public static final Creator<ImageMetaData> CREATOR = new Creator<ImageMetaData>() {
        @Override
        public ImageMetaData createFromParcel(Parcel in) {
            return new ImageMetaData(in);
        }

        @Override
        public ImageMetaData[] newArray(int size) {
            return new ImageMetaData[size];
        }
    };

    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    /**
     * JSON "focus-point" array, read as {x, y}; null when the key is missing, while missing sizes
     * read as 0.
     */
    @SerializedName("focus-point")
    private int[] focusPoints;

    /**
     * Reads in the order writeToParcel writes: width, height, focus array.
     */
    protected ImageMetaData(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        // Mirrors writeIntArray: a null array written comes back as null.
        focusPoints = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the array itself, not a copy, so a caller's changes alter this object.
     */
    public int[] focusPoints() {
        return focusPoints;
    }

    public int height() {
        return height;
    }

    public int width() {
        return width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeIntArray(focusPoints);
    }
}
