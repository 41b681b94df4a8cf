/*
 * Holds the image URL, headline and video flag of the next story and of the previous story as six
 * public fields, and moves all six through a Parcel. The Parcel constructor reads them in exactly
 * the order writeToParcel writes them, with the next story first.
 */
package com.beltemex.mobile.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PagerScreenStory implements Parcelable {
    public PagerScreenStory() {
    }

    protected PagerScreenStory(Parcel in) {
        mNextStoryImageUrl = in.readString();
        mNextStoryHeadline = in.readString();
        // Each boolean travels as one byte, written as 0x01 or 0x00, and any nonzero byte reads
        // back as true.
        mIsNextStoryAVideo = in.readByte() != 0x00;
        mPreviousStoryImageUrl = in.readString();
        mPreviousStoryHeadline = in.readString();
        mIsPreviousStoryAVideo = in.readByte() != 0x00;
    }

    public static final Creator<PagerScreenStory> CREATOR = new Creator<PagerScreenStory>() {
        @Override
        public PagerScreenStory createFromParcel(Parcel in) {
            return new PagerScreenStory(in);
        }

        @Override
        public PagerScreenStory[] newArray(int size) {
            return new PagerScreenStory[size];
        }
    };

    /**
     * Callers set these public fields directly because no constructor takes them, so a new
     * instance starts with null strings and false flags.
     */
    public String mNextStoryImageUrl;
    public String mNextStoryHeadline;
    public boolean mIsNextStoryAVideo;

    public String mPreviousStoryImageUrl;
    public String mPreviousStoryHeadline;
    public boolean mIsPreviousStoryAVideo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNextStoryImageUrl);
        dest.writeString(mNextStoryHeadline);
        dest.writeByte((byte) (mIsNextStoryAVideo ? 0x01 : 0x00));
        dest.writeString(mPreviousStoryImageUrl);
        dest.writeString(mPreviousStoryHeadline);
        dest.writeByte((byte) (mIsPreviousStoryAVideo ? 0x01 : 0x00));
    }
}
