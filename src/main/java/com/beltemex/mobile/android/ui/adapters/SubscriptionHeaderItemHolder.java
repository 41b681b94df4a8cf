/*
 * Header row of the subscription list; create inflates a fixed layout, and all of the header's
 * content comes from that layout.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;

class SubscriptionHeaderItemHolder extends RecyclerView.ViewHolder {

    public SubscriptionHeaderItemHolder(View itemView) {
        super(itemView);
    }

    public static SubscriptionHeaderItemHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_subscription_header_item, parent, false);
        return new SubscriptionHeaderItemHolder(view);
    }

    /**
     * Does nothing, and the adapter does not call it for header rows.
     */
    public void bind(Story story) {

    }

}
