/*
 * Top-level body for a profile update, placing ProfileMetadata under the JSON key "metadata". The
 * result nests as metadata → profile → the address fields.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileRequestModel {
    @Expose
    @SerializedName("metadata")
    private ProfileMetadata metadata;


    public ProfileRequestModel(ProfileMetadata metadata) {
        this.metadata = metadata;
    }

    public ProfileMetadata metadata() {
        return metadata;
    }

    public void metadata(ProfileMetadata metadata) {
        this.metadata = metadata;
    }


}
