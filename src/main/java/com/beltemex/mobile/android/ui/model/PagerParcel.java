/*
 * Carries a SelectedStoryList together with a Section through an Android Parcel, so the pair can
 * travel as one Parcelable value, for example inside a Bundle. The fields are filled either by the
 * two-argument constructor or by the empty one followed by the setters. writeToParcel flattens
 * both fields, and CREATOR rebuilds them through the Parcel constructor.
 */
package com.beltemex.mobile.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.core.section.Section;

public class PagerParcel implements Parcelable {

    Section section;

    SelectedStoryList selectedStoryList;

    public PagerParcel() {
    }

    public PagerParcel(SelectedStoryList selectedStoryList, Section section) {
        this.selectedStoryList = selectedStoryList;
        this.section = section;
    }

    protected PagerParcel(Parcel in) {
        // Reads in the same order that writeToParcel writes, story list first and section second,
        // so changing the order on only one side would misread the data. Each class loader lets
        // the nested type be found, and a null that was written comes back as null.
        selectedStoryList = in.readParcelable(SelectedStoryList.class.getClassLoader());
        section = in.readParcelable(Section.class.getClassLoader());
    }

    public static final Creator<PagerParcel> CREATOR = new Creator<PagerParcel>() {
        @Override
        public PagerParcel createFromParcel(Parcel in) {
            return new PagerParcel(in);
        }

        @Override
        public PagerParcel[] newArray(int size) {
            return new PagerParcel[size];
        }
    };

    public Section getSection() {
        return section;
    }

    public SelectedStoryList getSelectedStoryList() {
        return selectedStoryList;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setSelectedStoryList(SelectedStoryList selectedStoryList) {
        this.selectedStoryList = selectedStoryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(selectedStoryList, flags);
        dest.writeParcelable(section, flags);
    }
}
