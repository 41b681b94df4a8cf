/*
 * Plays a single story element's YouTube video in a player fragment and reports playback to the
 * Bridenia analytics service. onCreate unpacks the story and element from the intent, finds the
 * card that holds the element, and starts player initialization. onInitializationSuccess then
 * loads the video and registers this activity for playback and state callbacks. The play, pause
 * and end callbacks read the mIsResumed flag kept by onResume and onPause, along with the story,
 * card and element fields, to decide whether an event is sent.
 */
package com.beltemex.mobile.android.ui.activities;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.bridenia.core.Bridenia;
import com.bridenia.core.analytics.models.StoryElementActionEvent;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.beltemex.mobile.android.R;

import timber.log.Timber;

/**
 * Plays one story element's YouTube video. Play, pause and completion are reported to Bridenia
 * analytics only while the activity is resumed.
 */
public class YoutubePlayerActivity extends BaseActivity
    implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.PlayerStateChangeListener {

  public static final String TAG = YoutubePlayerActivity.class.getSimpleName();

  public static final String INTENT_EXTRA_STORY = TAG + ".story";
  public static final String INTENT_EXTRA_STORY_ELEM = TAG + ".storyElem";

  private Uri mYoutubeUri;
  private Story mStory;
  private Card mCard;
  private StoryElement mStoryElement;

  /**
   * Set to true in onResume and to false in onPause, so it marks the window in which analytics
   * events may go out.
   */
  private boolean mIsResumed;

  /**
   * Stays null until onInitializationSuccess; the playback and state listeners that read the
   * current time from it are registered in that same method.
   */
  private YouTubePlayer mYoutubePlayer = null;

  // Finds the first card that contains the story element being played
  private void retrieveCard() {
    // The labeled break leaves both loops at the first element whose id matches, so a card listed
    // earlier wins. With no match mCard stays null, and that later blocks every analytics event.
    cards:
    for (Card card : mStory.cards()) {
      for (StoryElement elem : card.storyElements()) {
        if (mStoryElement.id().equals(elem.id())) {
          mCard = card;
          break cards;
        }
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_youtube_player);

    mStory = Parcels.unwrap(getIntent().getParcelableExtra(INTENT_EXTRA_STORY));
    mStoryElement = Parcels.unwrap(getIntent().getParcelableExtra(INTENT_EXTRA_STORY_ELEM));
    // Must run after both extras are unwrapped, because it reads mStory and mStoryElement.
    retrieveCard();

    mYoutubeUri = Uri.parse(mStoryElement.url());

    //----- Youtube player
    ((YouTubePlayerFragment) getFragmentManager().findFragmentById(
        R.id.activity_youtube_player_youtube_fragment)).initialize(getString(R.string.youtube_key), this);

    screenName = getResources().getString(R.string.youtube_activity);
  }

  @Override protected void onPause() {
    mIsResumed = false;
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    mIsResumed = true;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
    youTubePlayer.setShowFullscreenButton(false);

    // A restored player already holds its video state, so the load is skipped. Otherwise the id
    // comes from the URL's v query parameter; for example, a query of v=abc123 loads abc123.
    if (!wasRestored) {
      youTubePlayer.loadVideo(mYoutubeUri.getQueryParameter("v"));
    }

    youTubePlayer.setPlaybackEventListener(this);
    youTubePlayer.setPlayerStateChangeListener(this);

    mYoutubePlayer = youTubePlayer;
  }

  @Override public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
    Timber.e("Initialization failed %s", error.toString());
  }

  @Override public void onPlaying() {
    // The position is read before the resumed check, so it is logged even when no event is sent;
    // the same millisecond value goes to the analytics call.
    long playCurrMillis = mYoutubePlayer.getCurrentTimeMillis();
    Timber.d("Playing at - %.1fs", playCurrMillis / 1000.0);
    // Callbacks that arrive after onPause send nothing. Events also need a story, a matched card
    // and Bridenia.status() of 1.
    if (mIsResumed) {
      if (mStory != null && mCard != null && Bridenia.status() == Bridenia.CONNECTED) {
        Bridenia.brideniaAnalyticsService().notifyStoryElementAction(mStory, mCard, mStoryElement, playCurrMillis, StoryElementActionEvent.ACTION.PLAY);
      }
    }
  }

  @Override public void onPaused() {
    long pauseCurrMillis = mYoutubePlayer.getCurrentTimeMillis();
    Timber.d("Paused at - %.1fs", pauseCurrMillis / 1000.0);
    if (mIsResumed) {
      if (mStory != null && mCard != null && Bridenia.status() == Bridenia.CONNECTED) {
        Bridenia.brideniaAnalyticsService().notifyStoryElementAction(mStory, mCard, mStoryElement, pauseCurrMillis, StoryElementActionEvent.ACTION.PAUSE);
      }
    }
  }

  @Override public void onStopped() {
    // Only logs the position in seconds; no analytics event is sent for a stop.
    double stopCurrSecs = mYoutubePlayer.getCurrentTimeMillis() / 1000.0;
    Timber.d("Paused at - %.1fs", stopCurrSecs);
  }

  @Override public void onBuffering(boolean b) {

  }

  @Override public void onSeekTo(int i) {

  }

  @Override public void onLoading() {

  }

  @Override public void onLoaded(String s) {

  }

  @Override public void onAdStarted() {

  }

  @Override public void onVideoStarted() {
    Timber.d("On video started");
  }

  @Override public void onVideoEnded() {
    Timber.d("On video ended");
    long currMillis = mYoutubePlayer.getCurrentTimeMillis();
    if (mIsResumed) {
      // Unlike the play and pause paths, this one also needs a non-null story element before it
      // sends the COMPLETE event.
      if (mStory != null && mStoryElement != null && mCard != null && Bridenia.status() == Bridenia.CONNECTED) {
        Bridenia.brideniaAnalyticsService().notifyStoryElementAction(mStory, mCard, mStoryElement, currMillis, StoryElementActionEvent.ACTION.COMPLETE);
      }
    }
  }

  @Override public void onError(YouTubePlayer.ErrorReason errorReason) {

  }
}
