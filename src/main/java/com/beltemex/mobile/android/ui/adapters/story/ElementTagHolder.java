/*
 * Lays out a story's tags as tappable chips inside a flow layout. The tags come from the Story
 * handed to create, not from the element passed to bind, so bind ignores its argument. Each chip
 * tap publishes EVENT_NAME_TAG_SELECTED with its Tag on the shared event subject. Unlike the other
 * holders here, getView returns null.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.core.story.Tag;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.views.FlowLayout;

import rx.subjects.PublishSubject;

public class ElementTagHolder extends BaseElementHolder {
    private PublishSubject<Pair<String, Object>> eventSubject;

    Story story;

    FlowLayout tagsLayout;

    public ElementTagHolder(View itemView) {
        super(itemView);
    }

    public static ElementTagHolder create(ViewGroup parent, Story story, PublishSubject<Pair<String, Object>> eventSubject) {
        View view = ViewUtils.inflate(R.layout.sm_story_tag_layout, parent);
        ElementTagHolder holder = new ElementTagHolder(view);
        holder.story = story;
        holder.tagsLayout = (FlowLayout) view.findViewById(R.id.sm_tags_layout);
        holder.eventSubject = eventSubject;
        return holder;
    }

    @Override
    public void bind(StoryElement storyElement) {
        // Starts hidden so a story without tags leaves the row at GONE, taking no space in the
        // list.
        itemView.setVisibility(View.GONE);
        tagsLayout.setVisibility(View.GONE);
        if (story.hasTags()) {
            itemView.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.VISIBLE);
            // Clears chips from an earlier bind; without it a story with 3 tags bound twice would
            // show 6 chips.
            tagsLayout.removeAllViews();
            for (final Tag tag : story.tags()) {
                // Inflated with attachToRoot false so the chip gets layout params from tagsLayout
                // while being added only by the addView below.
                FrameLayout layout = (FrameLayout) LayoutInflater.from(tagsLayout.getContext()).inflate(R.layout.tag_item_layout, tagsLayout, false);
                TextView textView = (TextView) layout.findViewById(R.id.sm_tag_name);
                textView.setText(tag.name());
                // Keeps the Tag on the chip view as well, where getTag can read it back.
                layout.setTag(tag);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final loop variable gives each listener its own tag.
                        eventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_TAG_SELECTED, tag));
                    }
                });
                tagsLayout.addView(layout);
            }
        }
    }

    /**
     * Returns null here, unlike the other holders, which return itemView.
     */
    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean recreate() {
        return false;
    }
}
