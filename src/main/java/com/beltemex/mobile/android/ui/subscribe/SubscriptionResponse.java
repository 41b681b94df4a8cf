/*
 * Gson model of the nested subscription object. Hyphenated JSON keys map onto camel-case fields
 * through SerializedName. Any key missing from the reply leaves its field null, so callers should
 * null-check every getter's result.
 */
package com.beltemex.mobile.android.ui.subscribe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionResponse {

  /**
   * The expiry is kept as the raw string the server sends, and nothing here parses it as a date.
   */
  @Expose
  @SerializedName("subscribed-till")
  private String subscribedTill;
  @Expose
  @SerializedName("subscription-display")
  private String subscriptionDisplay;
  @Expose
  @SerializedName("subscription-plan")
  private String subscriptionPlan;
  @Expose
  @SerializedName("subscription-status")
  private String subscriptionStatus;
  /**
   * The boxed Long lets a missing or null "payment-id" read as null instead of being forced to 0.
   */
  @Expose
  @SerializedName("payment-id")
  private Long paymentId;

  public Long getPaymentId() {
    return this.paymentId;
  }

  public String getSubscribedTill() {
    return this.subscribedTill;
  }

  public String getSubscriptionDisplay() {
    return this.subscriptionDisplay;
  }

  public String getSubscriptionPlan() {
    return this.subscriptionPlan;
  }

  public String getSubscriptionStatus() {
    return this.subscriptionStatus;
  }

  public void setPaymentId(Long paymentId) {
    this.paymentId = paymentId;
  }

  public void setSubscribedTill(String subscribedTill) {
    this.subscribedTill = subscribedTill;
  }

  public void setSubscriptionDisplay(String subscriptionDisplay) {
    this.subscriptionDisplay = subscriptionDisplay;
  }

  public void setSubscriptionPlan(String subscriptionPlan) {
    this.subscriptionPlan = subscriptionPlan;
  }

  public void setSubscriptionStatus(String subscriptionStatus) {
    this.subscriptionStatus = subscriptionStatus;
  }
}
