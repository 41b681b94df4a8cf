/*
 * Adapter for the subscription list on the profile screen. It copies the given subscriptions
 * between two placeholder entries, then maps position 0 to a header row, the last position to a
 * footer row, and every position between to a subscription row. onCreateViewHolder chooses the
 * holder by view type. onBindViewHolder binds by holder class and sends taps on subscription rows
 * to the listener given through setSubscriptionClickListener.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.login.Subscription;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.ui.activities.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Three distinct consecutive view types; any other type gets a normal subscription row in
     * onCreateViewHolder.
     */
    private static final int SUBSCRIPTION_HEADER_ITEM = 4096;
    private static final int SUBSCRIPTION_NORMAL_ITEM = 4096 + 1;
    private static final int SUBSCRIPTION_FOOTER_ITEM = 4096 + 2;


    List<Subscription> subscriptions = new ArrayList<Subscription>();

    String collectionName;
    String mFrom;
    ProfileActivity.SubscriptionClickListener subscriptionClickListener;

    /**
     * Example: with subscriptions A and B the list becomes placeholder, A, B, placeholder, giving
     * a count of 4 and types header, normal, normal, footer.
     */
    public SubscriptionsListAdapter(List<Subscription> subscriptions) {
        // A copy, so the two placeholders below stay out of the caller's list (and the saved
        // profile).
        this.subscriptions = new ArrayList<>(subscriptions);
        // Placeholder entries for the header and footer rows
        this.subscriptions.add(0, new Subscription());
        this.subscriptions.add(new Subscription());
    }

    /**
     * Drops later duplicates, compared with equals, and keeps the first occurrence of each in its
     * original order.
     */
    private List<Story> getFilteredStoryList(List<Story> stories) {
        List<Story> filteredStories = new ArrayList<>();
        for (Story story : stories)
            if (!filteredStories.contains(story))
                filteredStories.add(story);
        return filteredStories;
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty input the count is 2, so position 0 is the header, position 1 is the
        // footer, and no subscription rows exist.
        if (position == 0)
            return SUBSCRIPTION_HEADER_ITEM;
        else if (position == getItemCount() - 1)
            return SUBSCRIPTION_FOOTER_ITEM;
        return SUBSCRIPTION_NORMAL_ITEM;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read for every position, placeholders included; header holders match neither branch and
        // are left as inflated.
        final Subscription subscriptionItem = subscriptions.get(position);
        if (holder instanceof SubscriptionFooterItemHolder) {
            ((SubscriptionFooterItemHolder) holder).bind();
        } else if (holder instanceof SubscriptionItemHolder) {
            ((SubscriptionItemHolder) holder).bind(subscriptionItem);
            // The listener field is read at tap time, so setSubscriptionClickListener must have
            // been called before any row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subscriptionClickListener.onSubscriptionClicked(subscriptionItem);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case SUBSCRIPTION_HEADER_ITEM:
                holder = SubscriptionHeaderItemHolder.create(parent);
                break;
            case SUBSCRIPTION_FOOTER_ITEM:
                holder = SubscriptionFooterItemHolder.create(parent);
                break;
            default:
                holder = SubscriptionItemHolder.create(parent);
                break;

        }
        return holder;
    }

    public void setSubscriptionClickListener(ProfileActivity.SubscriptionClickListener listener) {
        this.subscriptionClickListener = listener;
    }


}
