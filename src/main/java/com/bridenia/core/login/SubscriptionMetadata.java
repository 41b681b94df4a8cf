/*
 * Holds a contact and address block nested inside a subscription, mapped from JSON by Gson. Each
 * field has a no-argument getter and a one-argument setter of the same name.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionMetadata {

    /**
     * The JSON keys are hyphenated, which Java identifiers cannot be, so each key is mapped
     * explicitly to a camelCase field.
     */
    @SerializedName("area-or-locality")
    @Expose
    private String areaOrLocality;
    @SerializedName("city-or-village-and-state")
    @Expose
    private String cityOrVillageAndState;
    /**
     * The field name contactNo differs from its key "mobile-or-contact-number". Renaming the field
     * is harmless, but changing the key string breaks deserialization.
     */
    @SerializedName("mobile-or-contact-number")
    @Expose
    private String contactNo;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("full-name")
    @Expose
    private String fullName;
    /**
     * The PIN is a String, so any leading zeros are kept as sent. Like every field here, it is
     * null when the key is absent.
     */
    @SerializedName("pin-code")
    @Expose
    private String pinCode;
    @SerializedName("street-or-apartment")
    @Expose
    private String streetOrApartment;

    public String areaOrLocality() {
        return areaOrLocality;
    }

    public void areaOrLocality(String areaOrLocality) {
        this.areaOrLocality = areaOrLocality;
    }

    public String cityOrVillageAndState() {
        return cityOrVillageAndState;
    }

    public void cityOrVillageAndState(String cityOrVillageAndState) {
        this.cityOrVillageAndState = cityOrVillageAndState;
    }

    public String contactNo() {
        return contactNo;
    }

    public void contactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String country() {
        return country;
    }

    public void country(String country) {
        this.country = country;
    }

    public String email() {
        return email;
    }

    public void email(String email) {
        this.email = email;
    }

    public String fullName() {
        return fullName;
    }

    public void fullName(String fullName) {
        this.fullName = fullName;
    }

    public String pinCode() {
        return pinCode;
    }

    public void pinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String streetOrApartment() {
        return streetOrApartment;
    }

    public void streetOrApartment(String streetOrApartment) {
        this.streetOrApartment = streetOrApartment;
    }

}
