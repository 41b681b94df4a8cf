package com.bridenia.coreui.story;

import android.view.View;

import com.bridenia.core.story.StoryElement;

/**
 * One row of a story: the presenter hands it the element to show.
 */
public interface StoryElementBinder {

    void bind(StoryElement storyElement);

    View getView();

    /**
     * True for rows that hold a player or a web page.
     */
    boolean recreate();
}
