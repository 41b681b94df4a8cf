package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Serializes as {"metadata": {...}}, the new metadata of one subscription.
 */
public class SubscriptionUpdateBody {
    @Expose
    @SerializedName("metadata")
    private SubscriptionMetadata metadata;

    public void metadata(SubscriptionMetadata metadata) {
        this.metadata = metadata;
    }
}
