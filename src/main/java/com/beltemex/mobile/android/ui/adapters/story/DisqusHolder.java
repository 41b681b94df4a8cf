/*
 * Shows a comments link for a story, and a tap on its root view pushes a comments-clicked event
 * onto the shared event subject. The create factory inflates the layout, stores the story and
 * subject, and installs the click listener. bind does nothing, so the holder's behaviour is fully
 * set at creation.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;

import rx.subjects.PublishSubject;

public class DisqusHolder extends BaseElementHolder {

    TextView disqusCommentsLinkTV;
    PublishSubject<Pair<String, Object>> eventSubject;
    Story story;
    RelativeLayout rootView;
    /**
     * This holder's item view context, read by the click handler.
     */
    Context context;

    public DisqusHolder(View itemView) {
        super(itemView);
        // Kept because the click listener built in create reads a string resource through it.
        this.context =itemView.getContext();
    }

    public static DisqusHolder create(ViewGroup parent,
                                      final Story story,
                                      PublishSubject<Pair<String, Object>> eventSubject) {
        View v = ViewUtils.inflate(R.layout.qs_story_layout_disqus, parent);
        final DisqusHolder holder = new DisqusHolder(v);
        holder.story = story;
        holder.rootView = (RelativeLayout)v.findViewById(R.id.disqus_root_view);
        holder.disqusCommentsLinkTV = (TextView) v.findViewById(R.id.disqus_comments_link_tv);
        holder.eventSubject = eventSubject;

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event payload joins the base URL resource and the slug with no separator, so
                // any slash must already be part of one of them; the slug comes from the story
                // passed to create, which the listener captures.
                String baseUrl = holder.context.getResources().getString(R.string.qs_base_url);
                String slug = story.slug();
                holder.eventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_DISQUS_CLICKED,baseUrl+slug));
            }
        });

        return holder;
    }

    /**
     * Returns true, unlike the other holders in this package, which return false.
     */
    public boolean recreate() {
        return true;
    }

    public void bind(StoryElement storyElement) {

    }

    public View getView() {
        return itemView;
    }
}
