/*
 * Text view whose typeface is resolved through Typefaces from the optional fontName XML attribute.
 * It falls back to the default typeface when the attribute is absent or the view is built in code.
 */
package com.beltemex.mobile.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.Typefaces;

/**
 * TextView in the font its fontName attribute names, else the default typeface (as CustomEditText).
 */
public class SwarajayaTextView extends AppCompatTextView {

    public SwarajayaTextView(Context context) {
        this(context, null);
    }

    public SwarajayaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typefaces typefaces = new Typefaces(context);
        String fontName = null;
        // attrs is null for the one-argument constructor, so styled attributes are read only when
        // present, and the TypedArray is recycled right after the single read.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwarajayaTextView);
            fontName = array.getString(R.styleable.SwarajayaTextView_fontName);
            array.recycle();
        }
        setTypeface(fontName != null ? typefaces.getTypeFace(fontName) : typefaces.getDefaultTypeface());
    }
}
