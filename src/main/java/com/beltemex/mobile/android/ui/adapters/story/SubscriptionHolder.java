/*
 * Backs a list row that invites the user to subscribe. The static create method inflates the row,
 * caches its text view, main container and the parent's context. Bind does not read the story; it
 * only wires a tap on the main container to the inherited subscribeClickListener.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.adapters.StoryItemHolder;

public class SubscriptionHolder extends StoryItemHolder {

    public static SubscriptionHolder create(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sm_subscription_item, parent, false);
        SubscriptionHolder holder = new SubscriptionHolder(view);

        holder.tvSubscribe = (TextView) view.findViewById(R.id.subscribe_item_tv_subscribe);
        holder.llSubscriptionMainContainer = (LinearLayout) view.findViewById(R.id.subscription_item_main_container);

        holder.mContext = parent.getContext();

        return holder;

    }

    TextView tvSubscribe;
    LinearLayout llSubscriptionMainContainer;
    Context mContext;
    View sectionIndicator;

    public SubscriptionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Story story) {
        // The listener looks up subscribeClickListener at tap time, so whatever listener the
        // holder has then is the one called; the same listener is installed on every bind.
        llSubscriptionMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribeClickListener.subscribeClicked();
            }
        });

    }
}
