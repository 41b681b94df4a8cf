// Stand-in for the YouTube Android Player API (a jar that Maven Central does not serve): a fragment holding a
// player that plays nothing but keeps a real player's clock and reports its events on the main thread in
// its order: initialised; on loadVideo loading, loaded, video started and playing; paused and playing again
// on pause and play (a tap on the player toggles them); stopped and video ended when the video is over.
// Every video runs one minute.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private static final int VIDEO_LENGTH_MILLIS = 60 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.playing) {
                    player.pause();
                } else {
                    player.play();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // In this stub, player calls made after this still work and post new events. The real
        // fragment releases its player instead, so later calls on it throw IllegalStateException.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubePlayerFragment.this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    // In this stub, wasRestored is always false. The real fragment passes true
                    // when it hands back a player restored from earlier saved state, where the app
                    // would usually skip loading the video again.
                    listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
                }
            }
        });
    }

    private final class Player implements YouTubePlayer {
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private String videoId;
        private boolean playing;
        private int positionMillis;
        private long playingSinceMillis;

        private final Runnable videoEnd = new Runnable() {
            @Override
            public void run() {
                positionMillis = VIDEO_LENGTH_MILLIS;
                playing = false;
                if (playbackListener != null) {
                    playbackListener.onStopped();
                }
                if (stateListener != null) {
                    stateListener.onVideoEnded();
                }
            }
        };

        @Override
        public void setShowFullscreenButton(boolean show) {
            // The stand-in player shows no buttons.
        }

        @Override
        public void loadVideo(final String id) {
            mainHandler.removeCallbacks(videoEnd);
            playing = false;
            positionMillis = 0;
            videoId = id;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.equals(id, videoId)) {
                        return;
                    }
                    if (stateListener != null) {
                        stateListener.onLoading();
                        stateListener.onLoaded(id);
                        stateListener.onVideoStarted();
                    }
                    play();
                }
            });
        }

        @Override
        public void play() {
            if (videoId == null || playing) {
                return;
            }
            if (positionMillis >= VIDEO_LENGTH_MILLIS) {
                positionMillis = 0;
            }
            playing = true;
            playingSinceMillis = SystemClock.uptimeMillis();
            mainHandler.postDelayed(videoEnd, VIDEO_LENGTH_MILLIS - positionMillis);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.onPlaying();
                    }
                }
            });
        }

        @Override
        public void pause() {
            if (!playing) {
                return;
            }
            positionMillis = getCurrentTimeMillis();
            playing = false;
            mainHandler.removeCallbacks(videoEnd);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.onPaused();
                    }
                }
            });
        }

        @Override
        public int getCurrentTimeMillis() {
            if (!playing) {
                return positionMillis;
            }
            return (int) Math.min(VIDEO_LENGTH_MILLIS, positionMillis + SystemClock.uptimeMillis() - playingSinceMillis);
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }
    }
}
