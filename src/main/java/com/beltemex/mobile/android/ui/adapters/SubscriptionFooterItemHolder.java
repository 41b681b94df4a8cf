/*
 * Footer row of the subscription list, showing a contact email address. create inflates the layout
 * and finds the email view, and bind only installs a click listener on it. Tapping the address
 * opens a chooser of apps that handle mailto links, addressed to the sm_subscription_info_email
 * string resource.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;

import timber.log.Timber;

class SubscriptionFooterItemHolder extends RecyclerView.ViewHolder {

    SwarajayaTextView subscriptionEmail;

    public SubscriptionFooterItemHolder(View itemView) {
        super(itemView);
    }

    public static SubscriptionFooterItemHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_subscription_footer_item, parent, false);
        SubscriptionFooterItemHolder footerItemHolder = new SubscriptionFooterItemHolder(view);
        footerItemHolder.subscriptionEmail = (SwarajayaTextView) view.findViewById(R.id.sm_subscription_email);
        return footerItemHolder;
    }

    public void bind() {
        subscriptionEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that can send email
                // to that address.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",view.getContext().getString(R.string.sm_subscription_info_email), null));
                try {
                    view.getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(view.getContext(), R.string.action_unsupported, Toast.LENGTH_SHORT).show();
                    Timber.d(e.getMessage());
                }
            }
        });
    }

}
