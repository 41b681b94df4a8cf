/*
 * Top level of the Gson-parsed subscription reply: it holds only the nested "subscription" object,
 * which stays null when the JSON lacks that key.
 */
package com.beltemex.mobile.android.ui.subscribe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscribeResponse {

  @Expose
  @SerializedName("subscription")
  private SubscriptionResponse subscription;

  public SubscriptionResponse getSubscription() {
    return this.subscription;
  }

  public void setSubscription(SubscriptionResponse subscription) {
    this.subscription = subscription;
  }
}
