/*
 * Two flags about the current user, read by Gson from "has-account" and "has-qlitics", and
 * parceled as one byte each.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeMe implements Parcelable {

    public static final Creator<PolltypeMe> CREATOR = new Creator<PolltypeMe>() {
        @Override
        public PolltypeMe createFromParcel(Parcel in) {
            return new PolltypeMe(in);
        }

        @Override
        public PolltypeMe[] newArray(int size) {
            return new PolltypeMe[size];
        }
    };
    @SerializedName("has-account")
    public boolean hasAccount;
    @SerializedName("has-qlitics")
    public boolean hasQlitics;


    protected PolltypeMe(Parcel in) {
        // Any nonzero byte reads as true.
        hasAccount = in.readByte() != 0;
        hasQlitics = in.readByte() != 0;


    }

    public PolltypeMe() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hasAccount ? (byte) 1 : (byte) 0);
        // Writes 1 for true and 0 for false, the same as the line above despite the reversed test;
        // the constructor reads the bytes back in this order.
        dest.writeByte(!this.hasQlitics ? (byte) 0 : (byte) 1);

    }


}
