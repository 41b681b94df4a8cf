/*
 * Lists stories with every row built as a StoryHolder, whatever view type is asked for.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.view.ViewGroup;

public class SectionTagAdapter extends StoriesListAdapter {

    @Override
    public StoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StoryHolder.create(parent);
    }
}
