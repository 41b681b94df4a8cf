/*
 * Gson model for a user profile, mapping hyphenated JSON keys onto fields through @SerializedName.
 * At the top level it holds the same six address and contact strings as Profile, plus a full name
 * and an avatar URL. It also holds nested Subscription and Profile objects, which Gson fills from
 * the "subscription" and "profile" keys. The top-level address fields and the ones inside profile
 * are separate values, so setting one copy never changes the other. Every field carries @Expose,
 * so all of them are kept when Gson works with exposed fields only.
 */
package com.beltemex.mobile.android.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import retrofit2.Callback;

public class UserProfile {

    /**
     * Uses the same key as Profile: an address sent at the top level of the payload lands in these
     * fields, while one nested under "profile" lands in the Profile object instead.
     */
    @SerializedName("street-or-apartment")
    @Expose
    private String streetOrApartment;
    @SerializedName("area-or-locality")
    @Expose
    private String areaOrLocality;
    @SerializedName("pin-code")
    @Expose
    private String pinCode;
    @SerializedName("city-or-village-and-state")
    @Expose
    private String cityOrVillageAndState;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("mobile-or-contact-number")
    @Expose
    private String mobileOrContactNumber;
    @SerializedName("full-name")
    @Expose
    private String fullName;
    /**
     * Stored exactly as given, with no URL check.
     */
    @SerializedName("avatar-url")
    @Expose
    private String avatarUrl;
    /**
     * Left null when the JSON has no "subscription" key, so getSubscription can return null.
     */
    @SerializedName("subscription")
    @Expose
    private Subscription subscription;

    /**
     * Also null when "profile" is absent from the JSON.
     */
    @SerializedName("profile")
    @Expose
    private Profile profile;

    /**
     * @return The streetOrApartment
     */
    public String getStreetOrApartment() {
        return streetOrApartment;
    }

    /**
     * @param streetOrApartment The street-or-apartment
     */
    public void setStreetOrApartment(String streetOrApartment) {
        this.streetOrApartment = streetOrApartment;
    }

    /**
     * @return The areaOrLocality
     */
    public String getAreaOrLocality() {
        return areaOrLocality;
    }

    /**
     * @param areaOrLocality The area-or-locality
     */
    public void setAreaOrLocality(String areaOrLocality) {
        this.areaOrLocality = areaOrLocality;
    }

    /**
     * @return The pinCode
     */
    public String getPinCode() {
        return pinCode;
    }

    /**
     * @param pinCode The pin-code
     */
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    /**
     * @return The cityOrVillageAndState
     */
    public String getCityOrVillageAndState() {
        return cityOrVillageAndState;
    }

    /**
     * @param cityOrVillageAndState The city-or-village-and-state
     */
    public void setCityOrVillageAndState(String cityOrVillageAndState) {
        this.cityOrVillageAndState = cityOrVillageAndState;
    }

    /**
     * @return The country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @param country The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * @return The mobileOrContactNumber
     */
    public String getMobileOrContactNumber() {
        return mobileOrContactNumber;
    }

    /**
     * @param mobileOrContactNumber The mobile-or-contact-number
     */
    public void setMobileOrContactNumber(String mobileOrContactNumber) {
        this.mobileOrContactNumber = mobileOrContactNumber;
    }

    /**
     * @return The fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName The full-name
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return The avatarUrl
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * @param avatarUrl The avatar-url
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * @return The subscription
     */
    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * @param subscription The subscription
     */
    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * @return The profile
     */
    public Profile getProfile(Callback<UserProfile> callback) {

        // Returns the nested Profile as Gson filled it, or null when the payload had none.
        return profile;
    }

    /**
     * @param profile The profile
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
