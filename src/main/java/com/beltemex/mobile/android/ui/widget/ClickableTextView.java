package com.beltemex.mobile.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text of a drawer row; the row itself takes the click.
 */
public class ClickableTextView extends AppCompatTextView {

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
