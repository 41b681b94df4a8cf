/*
 * Gson model of an organization's id and name, both strings, parceled as two strings in that
 * order.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeOrganization implements Parcelable {

    public static final Creator<PolltypeOrganization> CREATOR = new Creator<PolltypeOrganization>() {
        @Override
        public PolltypeOrganization createFromParcel(Parcel in) {
            return new PolltypeOrganization(in);
        }

        @Override
        public PolltypeOrganization[] newArray(int size) {
            return new PolltypeOrganization[size];
        }
    };
    @SerializedName("id")
    public String organizationId;
    @SerializedName("name")
    public String organizationName;

    protected PolltypeOrganization(Parcel in) {
        // Reads id then name, matching writeToParcel; swapping either side would exchange the two
        // values without any error.
        organizationId = in.readString();
        organizationName = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationId);
        dest.writeString(organizationName);

    }
}
