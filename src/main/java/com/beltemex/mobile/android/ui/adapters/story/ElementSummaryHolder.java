package com.beltemex.mobile.android.ui.adapters.story;

import android.view.View;
import android.view.ViewGroup;

import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

/**
 * A summary element: its text set apart, bound like a title.
 */
public class ElementSummaryHolder extends ElementTitleHolder {

    ElementSummaryHolder(View itemView) {
        super(itemView);
    }

    public static ElementSummaryHolder create(ViewGroup parent) {
        return new ElementSummaryHolder(ViewUtils.inflate(R.layout.sm_story_layout_summary, parent));
    }
}
