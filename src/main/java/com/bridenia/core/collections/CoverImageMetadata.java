/*
 * Carries an image's width, height and MIME type, read by Gson from JSON and passed between
 * Android components as a Parcelable. The public empty constructor serves deserialization, while
 * the Parcel constructor mirrors writeToParcel.
 */
package com.bridenia.core.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cover image metadata attributes
 */
public class CoverImageMetadata implements Parcelable {

    /**
     * When a key is missing from the JSON, width and height stay 0 and mimeType stays null.
     */
    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    @Expose
    @SerializedName("mime-type")
    private String mimeType;

    public CoverImageMetadata() {

    }

    /**
     * Reads width, then height, then mimeType, the exact order writeToParcel writes them; the
     * Parcel holds no field names, so a mismatch would swap values without error.
     */
    protected CoverImageMetadata(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
    }

    public int height() {
        return this.height;
    }

    public int width() {
        return this.width;
    }

    public String mimeType() {
        return this.mimeType;
    }

    public static final Creator<CoverImageMetadata> CREATOR = new Creator<CoverImageMetadata>() {
        @Override
        public CoverImageMetadata createFromParcel(Parcel in) {
            return new CoverImageMetadata(in);
        }

        @Override
        public CoverImageMetadata[] newArray(int size) {
            return new CoverImageMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width());
        dest.writeInt(height());
        dest.writeString(mimeType());
    }
}
