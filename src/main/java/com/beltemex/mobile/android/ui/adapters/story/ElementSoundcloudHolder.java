package com.beltemex.mobile.android.ui.adapters.story;

import android.view.View;
import android.view.ViewGroup;

import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

/**
 * A SoundCloud element: the player page at its URL, in a player-high web view.
 */
public class ElementSoundcloudHolder extends ElementWebViewHolder {

    public ElementSoundcloudHolder(View itemView) {
        super(itemView);
    }

    public static ElementSoundcloudHolder create(ViewGroup parent) {
        return new ElementSoundcloudHolder(ViewUtils.inflate(R.layout.sm_story_layout_soundcloud, parent));
    }
}
