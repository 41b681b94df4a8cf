/*
 * Keeps a FontStyle, by enum name, in the private "prefs" SharedPreferences under FONT_STYLE.
 * Reads parse the stored name back, and fall back to the font size string that
 * SwarajyaLoginStateManager gave when the object was built.
 */
package com.beltemex.mobile.android.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;

public class CustomFontSize {
	private final Context context;
	private static final String FONT_STYLE = "FONT_STYLE";

	public CustomFontSize(Context context) {
		this.context = context;
		fontSize = SwarajyaLoginStateManager.getFontSize(context);
	}

	protected SharedPreferences.Editor edit() {
		return open().edit();
	}

	public FontStyle getFontStyle() {
		// Enum.valueOf throws IllegalArgumentException when the stored or fallback string is not a
		// FontStyle constant name, and NullPointerException when it is null.
		return FontStyle.valueOf(open().getString(FONT_STYLE, fontSize));
	}

	String fontSize;

	protected SharedPreferences open() {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public void setFontStyle(FontStyle fontStyle) {

		// commit writes synchronously on the calling thread before returning.
		edit().putString(FONT_STYLE, fontStyle.name()).commit();
	}

}
