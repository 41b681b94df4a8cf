/*
 * Binds a big-fact row. The element's subtype metadata gives the content, which goes through the
 * inherited text loader. It also gives the attribution, and that line is hidden unless the
 * attribution is non-empty.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

/**
 * A big fact: the fact (subtype content) in large type, its attribution below, in the views a
 * quote has.
 */
public class ElementBigFactHolder extends ElementQuoteHolder {

    public ElementBigFactHolder(View itemView) {
        super(itemView);
        // The inherited text fields are pointed at this layout's own views, and bind below writes
        // only to these.
        textContent = (TextView) itemView.findViewById(R.id.sm_text_content);
        textAttribution = (TextView) itemView.findViewById(R.id.sm_text_attribution);
    }

    public static ElementBigFactHolder create(ViewGroup parent) {
        return new ElementBigFactHolder(ViewUtils.inflate(R.layout.sm_story_layout_big_fact, parent));
    }

    @Override
    public void bind(StoryElement storyElement) {
        StoryElement.Metadata meta = storyElement.subTypeMeta();
        textLoader.text(meta == null ? null : meta.content()).into(textContent);
        // Missing metadata and a null or empty attribution both count as unattributed. The view
        // then goes GONE, so it takes no space, and its text is set to null so no earlier
        // attribution is left in it.
        boolean attributed = meta != null && !TextUtils.isEmpty(meta.attribution());
        textAttribution.setVisibility(attributed ? View.VISIBLE : View.GONE);
        textAttribution.setText(attributed ? meta.attribution() : null);
    }
}
