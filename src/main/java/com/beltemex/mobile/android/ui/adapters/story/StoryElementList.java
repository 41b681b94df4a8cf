package com.beltemex.mobile.android.ui.adapters.story;

import com.bridenia.core.story.StoryElement;

import java.util.List;

/**
 * The images a slideshow tap hands on, with the one tapped.
 */
public class StoryElementList {
    public List<StoryElement> mItems;
    public int mSelectedItem;
}
