/*
 * Gson model for an address and contact block of six strings, each bound to a hyphenated JSON key
 * by @SerializedName, such as "pin-code" for pinCode. The class is package-private, and in this
 * document it serves as the nested "profile" object of UserProfile. Every field carries @Expose,
 * so each one is still included when Gson is built to exclude fields without that annotation. A
 * key missing from the JSON leaves its field null.
 */
package com.beltemex.mobile.android.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Profile {

    @SerializedName("street-or-apartment")
    @Expose
    private String streetOrApartment;
    @SerializedName("area-or-locality")
    @Expose
    private String areaOrLocality;
    /**
     * Stored as a String rather than a number, so the value keeps the exact characters sent in a
     * quoted JSON value, including any leading zero.
     */
    @SerializedName("pin-code")
    @Expose
    private String pinCode;
    @SerializedName("city-or-village-and-state")
    @Expose
    private String cityOrVillageAndState;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Gson only reads and writes this field, and nothing here checks the format of the number.
     */
    @SerializedName("mobile-or-contact-number")
    @Expose
    private String mobileOrContactNumber;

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

}
