/*
 * Fills a story row in a stacked list with the headline, author, first section name and colour,
 * and a hero image sized to its view. One factory wraps a view that already sits inside the
 * parent, found by id. The other inflates a fresh row and, for profile screens, hides the section
 * label and gives the headline a top margin and a three-line limit. Section colours come from
 * ColorCodes, built per holder from the publisher config and used for both the label text and the
 * indicator bar.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.ColorCodes;

public class StoryStackItemHolder extends StoryItemHolder {
    TextView sectionName;
    View sectionIndicator;
    ColorCodes colorCodes;

    public StoryStackItemHolder(View itemView) {
        super(itemView);
        colorCodes = new ColorCodes(itemView.getContext(), Bridenia.publisherConfig());
    }

    /**
     * Wraps an existing child of parent instead of inflating; unlike the inflating factory, this
     * one does not set rootView.
     */
    public static StoryStackItemHolder create(ViewGroup parent, @IdRes int id) {
        View view = parent.findViewById(id);
        StoryStackItemHolder storyStackItemHolder = new StoryStackItemHolder(view);
        storyStackItemHolder.headline = (TextView) view.findViewById(R.id.sm_story_headline);
        storyStackItemHolder.authorName = (TextView) view.findViewById(R.id.sm_story_author);
        storyStackItemHolder.sectionName = (TextView) view.findViewById(R.id.sm_story_section);
        storyStackItemHolder.storyHeroImage = (ImageView) view.findViewById(R.id.sm_story_image);
        storyStackItemHolder.sectionIndicator = view.findViewById(R.id.sm_section_indicator);
        return storyStackItemHolder;
    }

    public static StoryStackItemHolder create(ViewGroup parent, boolean isProfile) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_stack_story_layout, parent, false);
        StoryStackItemHolder storyStackItemHolder = new StoryStackItemHolder(view);
        storyStackItemHolder.headline = (TextView) view.findViewById(R.id.sm_story_headline);
        storyStackItemHolder.authorName = (TextView) view.findViewById(R.id.sm_story_author);
        storyStackItemHolder.sectionName = (TextView) view.findViewById(R.id.sm_story_section);
        storyStackItemHolder.storyHeroImage = (ImageView) view.findViewById(R.id.sm_story_image);
        storyStackItemHolder.rootView = view.findViewById(R.id.sm_root_view);
        storyStackItemHolder.sectionIndicator = view.findViewById(R.id.sm_section_indicator);
        if (isProfile) {
            storyStackItemHolder.sectionName.setVisibility(View.GONE);
            LinearLayout.LayoutParams headlineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the top gap is 8 px whatever the screen density.
            headlineLayoutParams.setMargins(0, 8, 0, 0);
            storyStackItemHolder.headline.setLayoutParams(headlineLayoutParams);
            storyStackItemHolder.headline.setMaxLines(3);
        }
        return storyStackItemHolder;
    }

    @Override
    public void bind(Story story) {
        // With a null story or headline nothing is set, so a recycled row keeps the text and image
        // it showed before.
        if (story != null && story.headline() != null) {
            // Newlines are removed with no space put in their place: "  Big\nNews " becomes
            // "BigNews".
            String headline = story.headline().trim().replace("\n", "");
            this.headline.setText(headline);
            authorName.setText(story.authorName());
            // Only the first section is used, and its name is looked up in the colour map for both
            // the text and the indicator.
            if (!story.sections().isEmpty()) {
                sectionName.setText(story.sections().get(0).name());
                sectionName.setTextColor(colorCodes.getSectionColor(story.sections().get(0).name()));
                sectionIndicator.setBackgroundColor(colorCodes.getSectionColor(story.sections().get(0).name()));
            } else {
                // No section: no label, and the indicator goes back to the layout's default colour.
                sectionName.setText("");
                sectionIndicator.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.sm_old_brick));
            }

            loadImage(story);
        }
    }

    /**
     * Each call adds a new one-shot pre-draw listener, which requests the image at the view's
     * measured width.
     */
    public void loadImage(final Story story) {
        storyHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                storyHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                imageLoader.width(storyHeroImage.getMeasuredWidth()).using(story).glide(storyHeroImage).placeholder(R.drawable.placeholder).centerCrop().into(storyHeroImage);
                return true;
            }
        });

    }

}
