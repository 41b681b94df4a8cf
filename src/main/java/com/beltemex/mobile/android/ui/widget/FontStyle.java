package com.beltemex.mobile.android.ui.widget;

import android.util.TypedValue;
import android.widget.TextView;

import com.beltemex.mobile.android.R;

/**
 * The story text sizes the settings screen offers; CustomFontSize stores the chosen one by name.
 */
public enum FontStyle {
	SMALL(R.dimen.sm_font_size_small),
	MEDIUM(R.dimen.sm_font_size_medium),
	LARGE(R.dimen.sm_font_size_large);

	private final int textSize;

	FontStyle(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Sets the text size of this style on the view.
	 */
	public void applyTo(TextView textView) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(textSize));
	}
}
