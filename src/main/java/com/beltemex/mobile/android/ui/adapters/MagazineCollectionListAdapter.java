/*
 * Shows a magazine as one header row followed by its stories, reusing the parent adapter's
 * sortedList. Entry 0 is bound to the header and entries from 1 on are bound to story rows. The
 * header draws from the magazine passed to setMagazine, so that call has to come before binding.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

public class MagazineCollectionListAdapter extends StoriesListAdapter {

    StoryCollection magazine;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_LIST_ITEM = 2;

    @Override
    public StoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LIST_ITEM:
                return StoryStackItemHolder.create(parent,false);
            case VIEW_TYPE_HEADER:
                return MagazineHeaderItemHolder.create(parent);
            default:
                return StoryStackItemHolder.create(parent,false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; any other position is a story row.
        return position != 0 ? VIEW_TYPE_LIST_ITEM : VIEW_TYPE_HEADER;
    }

    @Override
    public List<Story> getStoryList() {
        // A list holding only the header entry gives null, not an empty list; with five entries
        // the result holds entries 1 to 4.
        if (sortedList.size() == 1) {
            return null;
        } else {
            List<Story> stories = new ArrayList<>();
            for (int x = 1; x < sortedList.size(); x++) {
                stories.add(sortedList.get(x));
            }

            return stories;
        }
    }
    @Override
    public void onBindViewHolder(StoryItemHolder holder, final int position) {

        if (holder instanceof StoryStackItemHolder) {
            holder.bind(sortedList.get(position));
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads sortedList at click time, at the position that was bound, so if the
                    // list has changed it publishes whatever story sits there then.
                    clickedStorySubject.onNext(sortedList.get(position));
                }
            });
        } else if (holder instanceof MagazineHeaderItemHolder) {
            ((MagazineHeaderItemHolder) holder).updateMagazine(magazine);
            // The magazine is handed over first because the header's bind reads the stored
            // magazine rather than the story passed in.
            holder.bind(sortedList.get(position));
        }
    }

    public void setMagazine(StoryCollection magazine) {
        this.magazine = magazine;
    }
}
