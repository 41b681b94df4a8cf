package com.beltemex.mobile.android.ui.adapters.story;

import android.view.View;

/**
 * A block quote row; the quote holder binds block quotes as well.
 */
public class ElementBlockQuoteHolder extends ElementQuoteHolder {

    public ElementBlockQuoteHolder(View itemView) {
        super(itemView);
    }
}
