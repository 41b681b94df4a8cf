/*
 * Carries a person's name, contact number and postal address, mapped to hyphenated JSON keys for
 * Gson and also passable between Android components as a Parcelable. Parcel transport writes the
 * seven strings in one fixed order, and the parcel constructor reads them back in that same order.
 * Fields are set through the seven-argument constructor or through Gson. Of the seven fields, only
 * fullName has a setter.
 */
package com.bridenia.core.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreviousProfile implements Parcelable {
    /**
     * Used by Android to rebuild instances from a parcel; it delegates to the protected parcel
     * constructor.
     */
    public static final Creator<PreviousProfile> CREATOR = new Creator<PreviousProfile>() {
        @Override
        public PreviousProfile createFromParcel(Parcel source) {
            return new PreviousProfile(source);
        }

        @Override
        public PreviousProfile[] newArray(int size) {
            return new PreviousProfile[size];
        }
    };
    @Expose
    @SerializedName("full-name")
    private String fullName;
    @Expose
    @SerializedName("mobile-or-contact-number")
    private String mobileOrContactNumber;
    @Expose
    @SerializedName("pin-code")
    private String pinCode;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("street-or-apartment")
    private String streetOrApartment;
    @Expose
    @SerializedName("area-or-locality")
    private String areaOrLocality;
    @Expose
    @SerializedName("city-or-village-and-state")
    private String cityOrVillageAndState;

    /**
     * No-argument constructor; Gson can use it when filling the fields from JSON.
     */
    public PreviousProfile() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, number, pin code,
     * country, street, area, city. Reordering either side without the other would put values into
     * the wrong fields.
     */
    protected PreviousProfile(Parcel in) {
        this.fullName = in.readString();
        this.mobileOrContactNumber = in.readString();
        this.pinCode = in.readString();
        this.country = in.readString();
        this.streetOrApartment = in.readString();
        this.areaOrLocality = in.readString();
        this.cityOrVillageAndState = in.readString();
    }

    /**
     * Arguments follow the same order as the parcel layout.
     */
    public PreviousProfile(String fullName, String mobileOrContactNumber, String pinCode, String country, String streetOrApartment, String areaOrLocality, String cityOrVillageAndState) {
        this.fullName = fullName;
        this.mobileOrContactNumber = mobileOrContactNumber;
        this.pinCode = pinCode;
        this.country = country;
        this.streetOrApartment = streetOrApartment;
        this.areaOrLocality = areaOrLocality;
        this.cityOrVillageAndState = cityOrVillageAndState;
    }

    /**
     * @return The areaOrLocality
     */
    public String areaOrLocality() {
        return areaOrLocality;
    }

    /**
     * @return The country
     */
    public String country() {
        return country;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return The fullName
     */
    public String fullName() {
        return fullName;
    }

    /**
     * @param fullName The full-name
     */
    public void fullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * The one accessor with a get prefix; the other fields are read through bare-name methods.
     */
    public String getCityOrVillageAndState() {
        return cityOrVillageAndState;
    }

    /**
     * @return The mobileOrContactNumber
     */
    public String mobileOrContactNumber() {
        return mobileOrContactNumber;
    }

    /**
     * @return The pinCode
     */
    public String pinCode() {
        return pinCode;
    }

    /**
     * @return The streetOrApartment
     */
    public String streetOrApartment() {
        return streetOrApartment;
    }

    /**
     * The write order must match the parcel constructor; a null string is written as null and
     * comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullName);
        dest.writeString(this.mobileOrContactNumber);
        dest.writeString(this.pinCode);
        dest.writeString(this.country);
        dest.writeString(this.streetOrApartment);
        dest.writeString(this.areaOrLocality);
        dest.writeString(this.cityOrVillageAndState);

    }
}
