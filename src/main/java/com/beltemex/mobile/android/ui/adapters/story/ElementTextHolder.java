/*
 * Renders a story element's body text in the user's font style and decides where link taps go.
 * Links that Utils.isUrlStoryLink accepts are reduced to a story slug by Story.getSlugStory,
 * serialised to JSON with Gson and published as EVENT_NAME_STORY_URL_CLICKED on the shared event
 * subject. Every other link is opened in the browser through HtmlUtils. The text itself goes
 * through the inherited textLoader with the click listener attached.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.UriDetails;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.coreui.util.html.HtmlUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.widget.CustomFontSize;
import com.beltemex.mobile.android.util.Utils;

import rx.subjects.PublishSubject;

public class ElementTextHolder extends BaseElementTextHolder {
    private PublishSubject<Pair<String, Object>> eventSubject;
    TextView textView;

    ElementTextHolder(View itemView) {
        super(itemView);
    }

    public static ElementTextHolder create(ViewGroup parent, PublishSubject<Pair<String, Object>> eventSubject) {
        View view = ViewUtils.inflate(R.layout.sm_story_layout_text, parent);
        ElementTextHolder holder = new ElementTextHolder(view);
        holder.textView = (TextView) view.findViewById(R.id.sm_text);
        holder.eventSubject = eventSubject;

        return holder;
    }

    @Override
    public void bind(StoryElement storyElement) {
        // In preview mode the text is capped at 3 lines.
        if (isShowPreviewOnly()) {
            textView.setMaxLines(3);
        }
        // The font style is read again on every bind, so a changed font-size setting applies as
        // soon as rows are rebound.
        new CustomFontSize(textView.getContext()).getFontStyle().applyTo(textView);
        textLoader.text(storyElement.text()).urlClickListener(new TextLoader.UrlClickListener() {
            @Override
            public void onUrlClicked(View view, UriDetails uriDetails) {
                // Story links stay inside the app as an event, and anything else leaves for the
                // browser.
                if (Utils.isUrlStoryLink(uriDetails.getUri().toString())) {
                    Gson gson = new GsonBuilder().create();
                    // The payload is the JSON string of the slug result, not a Story object, so
                    // the receiver must parse it back.
                    eventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_STORY_URL_CLICKED, gson.toJson(Story.getSlugStory(uriDetails.getUri().toString()))));
                } else
                    HtmlUtils.openInBrowser(uriDetails.getUri(), view.getContext());
            }
        }).into(textView);
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return false;
    }
}
