/*
 * Row showing one subscription's plan name, payment amount and period. create inflates the layout
 * and finds the three text views. bind fills them only for subscriptions with a non-zero id.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.login.Subscription;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;

import java.util.Locale;

class SubscriptionItemHolder extends RecyclerView.ViewHolder {

    SwarajayaTextView subscriptionName, subscriptionAmount, subscriptionPeriod;

    public SubscriptionItemHolder(View itemView) {
        super(itemView);
    }

    public static SubscriptionItemHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_user_subscription_item, parent, false);
        SubscriptionItemHolder subscriptionItemHolder = new SubscriptionItemHolder(view);
        subscriptionItemHolder.subscriptionName = (SwarajayaTextView) view.findViewById(R.id.user_subscription_item_tv_name);
        subscriptionItemHolder.subscriptionAmount = (SwarajayaTextView) view.findViewById(R.id.user_subscription_item_tv_amount);
        subscriptionItemHolder.subscriptionPeriod = (SwarajayaTextView) view.findViewById(R.id.user_subscription_item_tv_duration);
        return subscriptionItemHolder;
    }

    private String getAmount(String amountString) {
        return String.format("");
    }

    public void bind(Subscription subscription) {
        // Subscriptions with id 0 are skipped entirely, so a recycled row keeps whatever text it
        // showed before.
        if (subscription.id() != 0) {
            subscriptionName.setText(subscription.planName());
            subscriptionAmount.setText(subscription.paymentAmount());
            // Locale.ENGLISH keeps the digits in ASCII. With length 3 and unit "months" this gives
            // "for 3 months"; with length 1 it first gives "for 1 months", which the next step
            // cuts to "for 1 month".
            String periodString = String.format(Locale.ENGLISH, "for %d %s", subscription.durationLength(), subscription.durationUnit());
            // Singular duration: drop the trailing plural "s" from the unit
            if (subscription.durationLength() == 1)
                periodString = periodString.substring(0, periodString.length() - 1);
            subscriptionPeriod.setText(periodString);
        }
    }

}
