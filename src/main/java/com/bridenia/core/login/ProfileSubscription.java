/*
 * Holds a user's subscription details: payment id, end date, status, plan and a display string,
 * mapped from hyphenated JSON keys by Gson. It is also a Parcelable, written and read in one fixed
 * order. The payment id goes through the parcel as a boxed value, and the four strings follow it.
 */
package com.bridenia.core.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileSubscription implements Parcelable {

    @Expose
    @SerializedName("payment-id")
    private int paymentId;
    @Expose
    @SerializedName("subscribed-till")
    private String subscribedTill;
    @Expose
    @SerializedName("subscription-status")
    private String subscriptionStatus;

    @Expose
    @SerializedName("subscription-plan")
    private String subscriptionPlan;

    @Expose
    @SerializedName("subscription-display")
    private String subscriptionDisplay;


    public ProfileSubscription() {
    }


    public static final Creator<ProfileSubscription> CREATOR = new Creator<ProfileSubscription>() {
        @Override
        public ProfileSubscription createFromParcel(Parcel in) {
            return new ProfileSubscription(in);
        }

        @Override
        public ProfileSubscription[] newArray(int size) {
            return new ProfileSubscription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected ProfileSubscription(Parcel in) {
        // writeValue boxes the int as an Integer, so readValue returns an Integer; the cast then
        // unboxes it back into the field.
        paymentId = (Integer) in.readValue(Integer.class.getClassLoader());
        // The remaining strings are read in the order writeToParcel writes them: subscribedTill,
        // status, plan, display.
        subscribedTill = in.readString();
        subscriptionStatus = in.readString();
        subscriptionPlan = in.readString();
        subscriptionDisplay = in.readString();
    }

    public String getSubscriptionDisplay() {
        return subscriptionDisplay;
    }

    public String getSubscriptionPlan() {
        return subscriptionPlan;
    }

    /**
     * @return The paymentId
     */
    public int paymentId() {
        return paymentId;
    }


    /**
     * @return The subscribedTill
     */
    public String subscribedTill() {
        return subscribedTill;
    }

    /**
     * @return The subscriptionStatus
     */
    public String subscriptionStatus() {
        return subscriptionStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a value rather than with writeInt, which matches the readValue call in the
        // parcel constructor.
        dest.writeValue(paymentId);
        dest.writeString(subscribedTill);
        dest.writeString(subscriptionStatus);
        dest.writeString(subscriptionPlan);
        dest.writeString(subscriptionDisplay);
    }
}
