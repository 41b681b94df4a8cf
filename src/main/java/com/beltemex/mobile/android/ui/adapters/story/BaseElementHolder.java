/*
 * Base for story element holders, joining a RecyclerView view holder with the StoryElementBinder
 * contract that each subclass implements.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridenia.coreui.story.StoryElementBinder;

public abstract class BaseElementHolder extends RecyclerView.ViewHolder implements StoryElementBinder {

	public BaseElementHolder(View itemView) {
		super(itemView);
	}
}
