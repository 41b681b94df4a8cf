// Stand-in for the YouTube Android Player API (a jar that Maven Central does not serve): loads a video's
// thumbnail into a YouTubeThumbnailView.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    /** After release the loader may not be used again: each call throws IllegalStateException. */
    void release();

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);
    }
}
