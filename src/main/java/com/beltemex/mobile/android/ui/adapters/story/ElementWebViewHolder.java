/*
 * Shows an element as a web page. The constructor finds the layout's web view and sets it up, and
 * bind loads the element's URL into it. Subclasses keep that set-up and replace only bind.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

/**
 * An element shown as a web page: the page at its URL.
 */
public class ElementWebViewHolder extends BaseElementHolder {
    WebView webView;

    public ElementWebViewHolder(View itemView) {
        super(itemView);
        webView = (WebView) itemView.findViewById(R.id.sm_web_view);
        WebSettings settings = webView.getSettings();
        // Pages are laid out on a wide viewport, zoomed out to fit. A page built for a desktop
        // width shows whole in the row.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    public static ElementWebViewHolder create(ViewGroup parent) {
        return new ElementWebViewHolder(ViewUtils.inflate(R.layout.sm_story_layout_web_view, parent));
    }

    @Override
    public void bind(StoryElement storyElement) {
        webView.loadUrl(storyElement.url());
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        // Reports true, where the text holders report false.
        return true;
    }
}
