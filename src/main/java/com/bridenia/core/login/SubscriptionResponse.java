/*
 * Gson model of the subscriptions answer: a single "subscriptions" list, which starts empty so
 * that an answer without that key still leaves a non-null list.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's subscriptions.
 */
public class SubscriptionResponse {
    @SerializedName("subscriptions")
    @Expose
    private List<Subscription> subscriptions = new ArrayList<>();

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
