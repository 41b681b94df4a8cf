package com.beltemex.mobile.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Home's search bar over the toolbar.
 */
public class CustomMaterialSearchView extends FrameLayout {

    public CustomMaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
