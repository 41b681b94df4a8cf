package com.beltemex.mobile.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * One poll option. Its background (drawable poll_option_progress) fills from the left with the
 * option's share of the votes, in another colour for the user's own vote.
 */
public class PollRadioButton extends AppCompatRadioButton {

    public PollRadioButton(Context context) {
        super(context);
    }

    public PollRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    /** Marks the option the user voted for. */
    public void setIsCurrentVote(boolean isCurrentVote) {
        setActivated(isCurrentVote);
    }

    /** Fills the background to the given percentage, 0 to 100. */
    public void setProgressValue(int percentage) {
        Drawable background = getBackground();
        if (background != null) {
            background.setLevel(percentage * 100);
        }
    }
}
