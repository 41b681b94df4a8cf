/*
 * Shows a YouTube video thumbnail for a story element and reports taps on it. create inflates the
 * layout, reads the API key from resources and sets padding: vertical only in compact mode, 8dp
 * sides otherwise. bind takes the video id from the URL's v query parameter, stores it as the
 * thumbnail view's tag and starts initialisation with this holder as listener.
 * onInitializationSuccess reads the id back from that tag, hands it to the loader and keeps the
 * loader so the detach listener can release it. recreate returns true, unlike the other element
 * holders here.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.util.Utils;

import rx.subjects.PublishSubject;

public class ElementYoutubeHolder extends BaseElementHolder implements YouTubeThumbnailView.OnInitializedListener {
    private PublishSubject<Pair<String, Object>> eventSubject;

    /**
     * API key read from a string resource in create and passed to each initialize call.
     */
    String youTubeKey = null;
    YouTubeThumbnailView thumbView;
    /**
     * Set only when initialisation succeeds and cleared on failure; the detach listener releases
     * it.
     */
    YouTubeThumbnailLoader thumbLoader;


    public ElementYoutubeHolder(View itemView) {
        super(itemView);
    }

    public static ElementYoutubeHolder create(ViewGroup parent, PublishSubject<Pair<String, Object>> eventSubject, boolean isCompact) {
        View view = ViewUtils.inflate(R.layout.qs_story_layout_youtube, parent);
        ElementYoutubeHolder holder = new ElementYoutubeHolder(view);
        holder.thumbView = (YouTubeThumbnailView) view.findViewById(R.id.qs_youtube_thumbnail);
        holder.youTubeKey = parent.getContext().getString(R.string.qs_youtube_key);
        holder.eventSubject = eventSubject;

        // Compact items get 2dp top and bottom padding with no side padding, and full items also
        // get 8dp on the left and right.
        if (isCompact) {
            holder.thumbView.setPadding(
                    0,
                    Utils.dpToPx(R.dimen.sm_2dp, view.getResources()),
                    0,
                    Utils.dpToPx(R.dimen.sm_2dp, view.getResources()));
        } else
            holder.thumbView.setPadding(
                    Utils.dpToPx(R.dimen.sm_8dp, view.getResources()),
                    Utils.dpToPx(R.dimen.sm_2dp, view.getResources()),
                    Utils.dpToPx(R.dimen.sm_8dp, view.getResources()),
                    Utils.dpToPx(R.dimen.sm_2dp, view.getResources()));

        return holder;
    }

    @Override
    public void bind(final StoryElement storyElement) {
        // Elements without a URL leave the view, its tag and its click listener as they were.
        if (storyElement.url() != null) {
            // For a query string of v=abc123&t=10 the id is abc123; a URL without a v parameter
            // yields null.
            String videoId = Uri.parse(storyElement.url()).getQueryParameter("v");
            // The tag carries the id to onInitializationSuccess, which receives only the view and
            // the loader.
            thumbView.setTag(videoId);
            thumbView.initialize(youTubeKey, this);
            // The placeholder stays visible until the loader sets the video's thumbnail.
            thumbView.setImageResource(R.drawable.placeholder);

            // Each bind adds a listener that removes itself on the first detach, so its release
            // runs at most once.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    itemView.removeOnAttachStateChangeListener(this);
                    if (thumbLoader != null) {
                        // Release on a loader that has already been released throws
                        // IllegalStateException, which is ignored here.
                        try {
                            thumbLoader.setOnThumbnailLoadedListener(null);
                            thumbLoader.release();
                        } catch (IllegalStateException e) {

                        }
                    }
                }
            });

            // A tap publishes EVENT_NAME_STORY_ELEM_CLICKED with the whole element so the receiver
            // can act on it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pair<String, Object> event = new Pair<>(StoryFragment.EVENT_NAME_STORY_ELEM_CLICKED, storyElement);
                    eventSubject.onNext(event);
                }
            });
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return true;
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorResult) {
        // No loader exists after a failure, so there is nothing for the detach listener to
        // release.
        thumbLoader = null;
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
        // The tag is the id stored in bind; thumbLoader is kept only after the video is set.
        thumbnailLoader.setVideo((String) thumbnailView.getTag());
        thumbLoader = thumbnailLoader;

    }
}
