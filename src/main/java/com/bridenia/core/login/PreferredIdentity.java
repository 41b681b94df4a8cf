/*
 * Holds a provider and value pair read from JSON keys of the same names. @Expose keeps both fields
 * visible to a Gson instance that only handles exposed fields. Each property uses one name for its
 * getter and its setter, which differ only in arity.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreferredIdentity {
    @Expose
    @SerializedName("provider")
    private String provider;
    @Expose
    @SerializedName("value")
    private String value;

    /**
     * 
     * @return
     *     The provider
     */
    public String provider() {
        return provider;
    }

    /**
     * 
     * @param provider
     *     The provider
     */
    public void provider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        // Both fields are printed unmasked.
        return "PreferredIdentity{" +
                "provider='" + provider + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * 
     * @return
     *     The value
     */
    public String value() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void value(String value) {
        this.value = value;
    }

}
