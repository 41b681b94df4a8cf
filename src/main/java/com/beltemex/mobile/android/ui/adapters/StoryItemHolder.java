/*
 * Base for story list rows. It holds the views the adapter reads and binds; each subclass fills
 * them in its own factory and implements bind.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;

public abstract class StoryItemHolder extends RecyclerView.ViewHolder {

    /**
     * Each holder gets its own loader, set up once with the crop, indicator and quality settings
     * that its image requests use.
     */
    protected ImageLoader imageLoader = ImageLoader.create().useImgixCrop(true).enableIndicator(false).autoQuality();

    protected TextView authorName;
    protected TextView headline;
    protected ImageView storyHeroImage;
    protected TextLoader textLoader = TextLoader.create();

    protected SubscribeClickListener subscribeClickListener;
    /**
     * StoriesListAdapter attaches its click handler only when a subclass has assigned this view.
     */
    protected View rootView;
    public StoryItemHolder(View itemView) {
        super(itemView);

    }


    public abstract void bind(Story story);

    public void setSubscribeClickListener(SubscribeClickListener subscribeClickListener) {
        this.subscribeClickListener = subscribeClickListener;
    }
}
