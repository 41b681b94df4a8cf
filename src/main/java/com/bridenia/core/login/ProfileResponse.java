/*
 * Holds the profile data returned by the server. It keeps flat address and contact fields, an
 * avatar URL, a nested PreviousProfile and a ProfileSubscription, all mapped from hyphenated JSON
 * keys by Gson. It is also a Parcelable, so it can travel between Android components. The parcel
 * layout is eight strings followed by the two nested parcelables, and the write and read sides
 * must list them in the same order. Apart from the profile setter, all fields are filled only by
 * Gson or by the parcel.
 */
package com.bridenia.core.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse implements Parcelable {
    /**
     * Rebuilds instances from a parcel by calling the protected parcel constructor.
     */
    public static final Creator<ProfileResponse> CREATOR = new Creator<ProfileResponse>() {
        @Override
        public ProfileResponse createFromParcel(Parcel source) {
            return new ProfileResponse(source);
        }

        @Override
        public ProfileResponse[] newArray(int size) {
            return new ProfileResponse[size];
        }
    };
    @Expose
    @SerializedName("area-or-locality")
    private String areaOrLocality;
    @Expose
    @SerializedName("mobile-or-contact-number")
    private String mobileOrContactNumber;
    @Expose
    @SerializedName("full-name")
    private String fullName;
    @Expose
    @SerializedName("city-or-village-and-state")
    private String cityOrVillageAndState;
    @Expose
    @SerializedName("pin-code")
    private String pinCode;
    @Expose
    @SerializedName("street-or-apartment")
    private String streetOrApartment;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("avatar-url")
    private String avatarUrl;
    @Expose
    @SerializedName("profile")
    private PreviousProfile profile;
    @Expose
    @SerializedName("subscription")
    private ProfileSubscription subscription;

    /**
     * No-argument constructor; Gson can use it when filling fields from JSON.
     */
    public ProfileResponse() {
    }

    /**
     * The read order differs from the field declaration order (avatarUrl comes second) but matches
     * writeToParcel exactly, and that match is what matters.
     */
    protected ProfileResponse(Parcel in) {
        this.areaOrLocality = in.readString();
        this.avatarUrl = in.readString();
        this.mobileOrContactNumber = in.readString();
        this.fullName = in.readString();
        this.cityOrVillageAndState = in.readString();
        this.pinCode = in.readString();
        this.streetOrApartment = in.readString();
        this.country = in.readString();
        // Nested objects are rebuilt using their own class loader; a null written by
        // writeParcelable reads back as null.
        this.profile = in.readParcelable(PreviousProfile.class.getClassLoader());
        this.subscription = in.readParcelable(ProfileSubscription.class.getClassLoader());
    }

    /**
     * @return The areaOrLocality
     */
    public String areaOrLocality() {
        return areaOrLocality;
    }

    /**
     * @return The avatar-url
     */
    public String avatarUrl() {
        return avatarUrl;
    }

    public String cityOrVillageAndState() {
        return cityOrVillageAndState;
    }

    public String country() {
        return country;
    }

    /**
     * Returns 0: the parcel holds only strings and nested parcelables, with no file descriptors.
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

    public PreviousProfile profile() {
        return profile;
    }

    /**
     * The only setter; it lets a caller replace the nested profile after deserialization.
     */
    public void profile(PreviousProfile profile) {
        this.profile = profile;
    }

    public String streetOrApartment() {
        return streetOrApartment;
    }

    /**
     * @return A Subscription object which encapsulates the Subscription Details
     */
    public ProfileSubscription subscription() {
        return subscription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the parcel constructor: areaOrLocality, avatarUrl, contact
        // number, name, city, pin code, street, country, then profile and subscription.
        dest.writeString(this.areaOrLocality);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.mobileOrContactNumber);
        dest.writeString(this.fullName);
        dest.writeString(this.cityOrVillageAndState);
        dest.writeString(this.pinCode);
        dest.writeString(this.streetOrApartment);
        dest.writeString(this.country);
        // flags are forwarded so the nested objects see the same write context as this one.
        dest.writeParcelable(this.profile, flags);
        dest.writeParcelable(this.subscription, flags);

    }
}
