/*
 * Shows search results with the parent list's behaviour, using a story stack row for every view
 * type.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.view.ViewGroup;

public class SearchResultListAdapter extends StoriesListAdapter {

    @Override
    public StoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return StoryStackItemHolder.create(parent, false);
    }
}
