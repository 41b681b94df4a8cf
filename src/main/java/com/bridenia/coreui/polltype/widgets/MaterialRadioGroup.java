package com.bridenia.coreui.polltype.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A radio group for poll opinions. Each option it holds carries its opinion's index as an Integer
 * tag.
 */
public class MaterialRadioGroup extends RadioGroup {

    public MaterialRadioGroup(Context context) {
        super(context);
    }

    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
