/*
 * Base for holders that render text, sharing one static TextLoader across all instances and
 * keeping a per-holder preview-only flag.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.graphics.Color;
import android.view.View;

import com.bridenia.coreui.TextLoader;

public abstract class BaseElementTextHolder extends BaseElementHolder {

	/**
	 * Static, so setTextLoader swaps it for every holder reading this field; ElementAuthorHolder's
	 * own same-named field hides it.
	 */
	static TextLoader textLoader = TextLoader.create().bulletColor(Color.WHITE).bulletRadius(6).linkColor(Color.BLUE)
			.linkUnderline(true);
	private boolean showPreviewOnly = false;

	public BaseElementTextHolder(View itemView) {
		super(itemView);
	}

	public static TextLoader getTextLoader() {
		return textLoader;
	}

	public static void setTextLoader(TextLoader textLoader) {
		BaseElementTextHolder.textLoader = textLoader;
	}

	public boolean isShowPreviewOnly() {
		return showPreviewOnly;
	}

	public void setShowPreviewOnly(boolean showPreviewOnly) {
		this.showPreviewOnly = showPreviewOnly;
	}
}
