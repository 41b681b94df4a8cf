// Stand-in for the YouTube Android Player API (a jar that Maven Central does not serve): an image view whose
// loader shows a plain thumbnail-sized placeholder for any video (no thumbnail can be fetched here) and
// reports it loaded, on the main thread.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult error);
    }

    public void initialize(final String developerKey, final OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubeThumbnailView.this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    listener.onInitializationSuccess(YouTubeThumbnailView.this, new Loader());
                }
            }
        });
    }

    private final class Loader implements YouTubeThumbnailLoader {
        private boolean released;

        @Override
        public void setVideo(final String videoId) {
            checkNotReleased();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (released) {
                        return;
                    }
                    GradientDrawable placeholder = new GradientDrawable();
                    placeholder.setColor(Color.DKGRAY);
                    placeholder.setSize(480, 360);
                    setImageDrawable(placeholder);
                }
            });
        }

        /**
         * In this stub the listener is dropped, so onThumbnailLoaded is never called. The real
         * loader calls it once the thumbnail has been loaded into the view.
         */
        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            checkNotReleased();
        }

        @Override
        public void release() {
            checkNotReleased();
            released = true;
        }

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
            }
        }
    }
}
