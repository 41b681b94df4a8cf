/*
 * Shows a story blurb: create inflates the layout and finds its text view, and bind writes the
 * element's subtype content into it.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

public class ElementBlurbHolder extends BaseElementTextHolder {

	TextView textContent;

	public ElementBlurbHolder(View itemView) {
		super(itemView);
	}

	public static ElementBlurbHolder create(ViewGroup parent) {
		View v = ViewUtils.inflate(R.layout.sm_story_layout_blurb, parent);
		ElementBlurbHolder holder = new ElementBlurbHolder(v);
		holder.textContent = (TextView) v.findViewById(R.id.sm_text_content);
		return holder;
	}

	public boolean recreate() {
		return false;
	}

	/**
	 * Uses the static TextLoader inherited from BaseElementTextHolder, so setTextLoader changes
	 * how blurbs render.
	 */
	public void bind(StoryElement storyElement) {
		textLoader.text(storyElement.subTypeMeta().content()).into(textContent);
	}

	public View getView() {
		return itemView;
	}


}
