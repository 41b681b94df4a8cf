/*
 * Wraps a PreviousProfile under the JSON key "profile"; ProfileRequestModel nests this object
 * under "metadata".
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileMetadata {
    @Expose
    @SerializedName("profile")
    private PreviousProfile profile;

    public ProfileMetadata(PreviousProfile profile) {
        this.profile = profile;
    }

    public PreviousProfile profile() {
        return profile;
    }

    public void profile(PreviousProfile profile) {
        this.profile = profile;
    }
}
