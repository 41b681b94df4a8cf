/*
 * Gson model for a subscription's payment id, end date and status, bound to the JSON keys
 * "payment-id", "subscribed-till" and "subscription-status". The class is package-private, and in
 * this document it is read as the nested "subscription" object of UserProfile.
 */
package com.beltemex.mobile.android.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Subscription {

    /**
     * Declared as a boxed Integer, so a missing or null "payment-id" stays null instead of
     * becoming 0, and unboxing it needs a null check first.
     */
    @SerializedName("payment-id")
    @Expose
    private Integer paymentId;
    /**
     * Kept as the raw string from the JSON, and no date parsing happens here.
     */
    @SerializedName("subscribed-till")
    @Expose
    private String subscribedTill;
    @SerializedName("subscription-status")
    @Expose
    private String subscriptionStatus;

    /**
     * 
     * @return
     *     The paymentId
     */
    public Integer getPaymentId() {
        return paymentId;
    }

    /**
     * 
     * @param paymentId
     *     The payment-id
     */
    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * 
     * @return
     *     The subscribedTill
     */
    public String getSubscribedTill() {
        return subscribedTill;
    }

    /**
     * 
     * @param subscribedTill
     *     The subscribed-till
     */
    public void setSubscribedTill(String subscribedTill) {
        this.subscribedTill = subscribedTill;
    }

    /**
     * 
     * @return
     *     The subscriptionStatus
     */
    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /**
     * 
     * @param subscriptionStatus
     *     The subscription-status
     */
    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

}
