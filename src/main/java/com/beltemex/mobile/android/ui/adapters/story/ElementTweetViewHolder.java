/*
 * Shows an embedded tweet in a TweetView built in code rather than inflated from a layout. bind
 * loads the tweet by id asynchronously through TweetUtils and records the id in mBoundedTweet.
 * Rebinding with the same id skips the load. A reply for an id the holder has since moved away
 * from is dropped in success.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.StoryElement;
import com.beltemex.mobile.android.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import timber.log.Timber;

public class ElementTweetViewHolder extends BaseElementHolder {
    private TweetView mTweetView;
    /**
     * Id of the tweet currently bound; it starts at 0, so an element whose tweetId is 0 counts as
     * already loaded and is never fetched.
     */
    private long mBoundedTweet;

    public ElementTweetViewHolder(View itemView) {
        super(itemView);
    }

    public static ElementTweetViewHolder create(ViewGroup parent) {
        // Created with no tweet; setTweet fills it in once a load succeeds.
        final TweetView view = new TweetView(parent.getContext(), (Tweet) null);
        // RecyclerView params with full width and wrapped height, since no layout file supplies
        // them.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = parent.getContext().getResources().getDimensionPixelSize(R.dimen.sm_2dp);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.WHITE);
        ElementTweetViewHolder holder = new ElementTweetViewHolder(view);
        holder.mTweetView = view;

        return holder;
    }

    @Override
    public void bind(StoryElement storyElement) {
        final long tweetId = storyElement.tweetId();

        if (mBoundedTweet != tweetId) {
            TweetUtils.loadTweet(tweetId, new Callback<Tweet>() {
                @Override
                public void success(Result<Tweet> result) {
                    // A reply for a tweet this holder is no longer bound to is dropped.
                    if (mBoundedTweet == tweetId)
                        mTweetView.setTweet(result.data);
                }

                @Override
                public void failure(TwitterException e) {
                    // Failures are only logged, so the view keeps whatever tweet it showed before.
                    Timber.e(e, "Failed loading tweet with id %s", tweetId);
                }
            });

            // This is the id that success compares against and that the next bind uses to skip a
            // repeat load.
            mBoundedTweet = tweetId;
        } else {
            Timber.d("Skip tweet load");
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return false;
    }
}
