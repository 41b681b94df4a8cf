/*
 * Builds and fills one story row in a list. create inflates the layout and finds its views; bind
 * sets the trimmed headline, the author name and the section colour; loadImage waits until the
 * hero image has been measured before requesting a picture sized to its width.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.ColorCodes;

import timber.log.Timber;

class StoryHolder extends StoryItemHolder {


    View sectionIndicator;
    /**
     * Built once per holder from the publisher config; it maps a section name to its colour.
     */
    ColorCodes colorCodes;

    public StoryHolder(View itemView) {
        super(itemView);
        this.colorCodes = new ColorCodes(itemView.getContext(), Bridenia.publisherConfig());
    }

    public static StoryItemHolder create(ViewGroup parent) {
        // Not attached to parent here, because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_story_list_item, parent, false);
        StoryHolder holder = new StoryHolder(itemView);
        holder.headline = (TextView) itemView.findViewById(R.id.sm_headline_tv);
        holder.authorName = (TextView) itemView.findViewById(R.id.sm_author_name);
        holder.storyHeroImage = (ImageView) itemView.findViewById(R.id.sm_hero_image_iv);
        holder.rootView = itemView.findViewById(R.id.sm_root_view);
        holder.sectionIndicator = itemView.findViewById(R.id.sm_section_indicator);
        return holder;
    }

    @Override
    public void bind(Story story) {
        headline.setText(story.headline().trim());
        authorName.setText(story.authorName());
        // With no sections, the indicator goes back to the layout's default colour.
        if (!story.sections().isEmpty())
            sectionIndicator.setBackgroundColor(colorCodes.getSectionColor(story.sections().get(0).name()));
        else
            sectionIndicator.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.sm_old_brick));

        loadImage(story);
    }

    public void loadImage(final Story story) {
        // Before the first draw the view may have no width yet, so waiting for pre-draw lets the
        // image request use the measured width. The listener removes itself first, so it runs only
        // once per call, and returning true lets that frame draw.
        storyHeroImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        storyHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The log builds the same request as the next line, just to print its URL.
                        Timber.i("Url is %s", imageLoader.width(storyHeroImage.getMeasuredWidth()).using(story).url());
                        imageLoader.width(storyHeroImage.getMeasuredWidth()).using(story).glide(storyHeroImage).placeholder(R.drawable.placeholder).centerCrop().into(storyHeroImage);
                        return true;
                    }
                });
    }

}
