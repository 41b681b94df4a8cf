/*
 * An AppCompatEditText whose typeface is picked when it is built: each constructor makes a
 * Typefaces helper and then calls setCustomTypeFace. That method reads fontName from the
 * SwarajayaTextView styleable, and uses the helper's default typeface when there is no attribute
 * set or no fontName.
 */
package com.beltemex.mobile.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.Typefaces;

public class CustomEditText extends AppCompatEditText {
	Typefaces mTypefaces;

	public CustomEditText(Context context) {
		super(context);
		// This must be assigned before setCustomTypeFace runs, because that method dereferences it
		// on every path.
		mTypefaces = new Typefaces(context);
		setCustomTypeFace(context, null);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTypefaces = new Typefaces(context);
		setCustomTypeFace(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTypefaces = new Typefaces(context);
		setCustomTypeFace(context, attrs);
	}

	private void setCustomTypeFace(Context context, AttributeSet attributeSet) {
		if (attributeSet != null) {
			// Obtain a typed array of attributes
			TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SwarajayaTextView);
			// Font name from the first attribute of the styleable
			String fontName = array.getString(R.styleable.SwarajayaTextView_fontName);
			// The typed array is recycled before either exit. With a null attribute set, as from
			// the one-argument constructor, no array is obtained and the default typeface applies.
			if (array != null && fontName != null) {
				setTypeface(mTypefaces.getTypeFace(fontName));
				array.recycle();
				return;
			}
			array.recycle();
		}
		setTypeface(mTypefaces.getDefaultTypeface());
	}

}
