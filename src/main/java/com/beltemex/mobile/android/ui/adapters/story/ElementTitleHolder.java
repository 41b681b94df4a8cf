/*
 * Binds a heading row: the element's text goes through the inherited text loader into the sm_text
 * view, and the row's view is the item view itself.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

/**
 * A title element: its text as a heading.
 */
public class ElementTitleHolder extends BaseElementTextHolder {
    TextView textView;

    /**
     * This constructor is package-private, so rows come from create or from subclasses such as the
     * summary holder, which pass in their own layout.
     */
    ElementTitleHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.sm_text);
    }

    public static ElementTitleHolder create(ViewGroup parent) {
        return new ElementTitleHolder(ViewUtils.inflate(R.layout.sm_story_layout_title, parent));
    }

    @Override
    public void bind(StoryElement storyElement) {
        textLoader.text(storyElement.text()).into(textView);
    }

    @Override
    public View getView() {
        return itemView;
    }

    /**
     * Reports false, where the web-view holder reports true.
     */
    @Override
    public boolean recreate() {
        return false;
    }
}
