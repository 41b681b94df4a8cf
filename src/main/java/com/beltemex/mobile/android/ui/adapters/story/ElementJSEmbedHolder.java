/*
 * Shows an embed by loading the element's HTML text into the inherited web view, with the parent's
 * settings and JavaScript on. Relative URLs in it resolve against the site base URL resource.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

/**
 * A JS embed: the element's HTML, scripts run, relative links against the site.
 */
public class ElementJSEmbedHolder extends ElementWebViewHolder {

    public ElementJSEmbedHolder(View itemView) {
        super(itemView);
    }

    public static ElementJSEmbedHolder create(ViewGroup parent) {
        return new ElementJSEmbedHolder(ViewUtils.inflate(R.layout.sm_story_layout_web_view, parent));
    }

    @Override
    public void bind(StoryElement storyElement) {
        // This is a data load with no history URL, replacing the parent's load of the element's
        // URL.
        webView.loadDataWithBaseURL(itemView.getContext().getString(R.string.qs_base_url), storyElement.text(),
                "text/html", "UTF-8", null);
    }
}
