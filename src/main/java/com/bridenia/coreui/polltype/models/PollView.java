/*
 * Plain Gson model pairing a domain with its list of URL strings, with getters and setters and no
 * Parcel support. @Expose keeps both fields for Gson instances that only handle exposed fields.
 */
package com.bridenia.coreui.polltype.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollView {

    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("urls")
    @Expose
    private List<String> urls = null;

    public String getDomain() {
        return domain;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
