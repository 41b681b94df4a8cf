/*
 * Extends StoriesList with a selected position and a notification-stories flag, and carries both
 * fields along when the object is parceled. The parcel layout is the superclass data, then the
 * int, then one byte, and the Parcel constructor reads them back in that order after super(in).
 * dupe returns a copy with the same position and flag.
 */
package com.beltemex.mobile.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltemex.mobile.android.data.api.model.StoriesList;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedStoryList extends StoriesList {
    public int mSelectedPosition = 0;
    public boolean isNotificationStories = false;

    public SelectedStoryList() {
    }

    protected SelectedStoryList(Parcel in) {
        super(in);
        mSelectedPosition = in.readInt();
        isNotificationStories = in.readByte() != 0;
    }

    public static final Creator<SelectedStoryList> CREATOR = new Creator<SelectedStoryList>() {
        @Override
        public SelectedStoryList createFromParcel(Parcel in) {
            return new SelectedStoryList(in);
        }

        @Override
        public SelectedStoryList[] newArray(int size) {
            return new SelectedStoryList[size];
        }
    };

    /**
     * The copy gets an unmodifiable snapshot of the items and shares the story objects.
     */
    public SelectedStoryList dupe() {
        // For example, calling dupe on a three-item list at position 1 yields the same three
        // stories at position 1. Items added to the original later do not appear in the copy, and
        // calling add or remove on the copy's list throws UnsupportedOperationException.
        SelectedStoryList list = new SelectedStoryList();
        list.mItems = Collections.unmodifiableList(new ArrayList<>(mItems));
        list.mSelectedPosition = mSelectedPosition;
        list.isNotificationStories = isNotificationStories;
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SelectedStoryList{" +
                "mSelectedPosition=" + mSelectedPosition +
                "} " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mSelectedPosition);
        dest.writeByte((byte) (isNotificationStories ? 0x01 : 0x00));

    }
}
