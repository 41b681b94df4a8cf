/*
 * Drives HomeActivity under Robolectric to check reading a story: a row tap or a story-clicked
 * event on fragmentEventSubject opens the story pager, the share button fires a chooser around a
 * send intent, and a video row starts the player activity. The pager and shown helpers wait
 * through AppRun.idleUntil until the pager fragment has a view and a visible page, so assertions
 * on the shown story go through them rather than reading home.storyPager() straight away. Effects
 * on the server are read back by events, which fetches one event type from the stub/events
 * endpoint; storyViews and actions then filter those events by story or element id.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.fragments.StoryFragmentPager;
import com.beltemex.mobile.android.ui.fragments.StoryListFragment;
import com.bridenia.core.Bridenia;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.core.story.Tag;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ContentServer;

/**
 * Reading from Home: a tapped story opens the pager, its video plays in the player, its link is shared.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStoryTest {

  /**
   * Blocks until storyPager() is non-null and its fragment has a view; the null check comes first,
   * so getView() is never called on a missing pager.
   */
  private static StoryFragmentPager pager(HomeActivity home) {
    AppRun.idleUntil("the story pager", () -> home.storyPager() != null && home.storyPager().getView() != null);
    return home.storyPager();
  }

  /**
   * Waits for the pager, then for its visible page, and returns that page's story; calling
   * getStory() before the page exists would dereference null.
   */
  private static Story shown(HomeActivity home) {
    StoryFragmentPager pager = pager(home);
    AppRun.idleUntil("a story on show", () -> pager.getCurrentlyVisibleFragment() != null);
    return pager.getCurrentlyVisibleFragment().getStory();
  }

  @Test public void aStoryTappedInAListOpensThePagerOverThatList() throws Exception {
    HomeActivity home = AppRun.launch(null);
    Fragment today = AppRun.tab(home, 0);
    // The copy lets INVALID_STORY be removed without touching the list AppRun.stories returned;
    // with it removed, index 1 here is expected to match the row at adapter position 1 clicked
    // below.
    List<Story> listed = new ArrayList<>(AppRun.stories(today));
    listed.remove(Story.INVALID_STORY);
    ((RecyclerView) today.getView().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView
        .findViewById(R.id.sm_root_view).performClick();

    // shown waits for the pager, so this holds only once the click's fragment transaction has run.
    assertEquals(listed.get(1), shown(home));
    // Paging to index 2 checks that the pager's pages follow the list order, not just the tapped
    // story.
    pager(home).getCurrentViewPager().setCurrentItem(2);
    assertEquals(listed.get(2), shown(home));
    assertEquals(View.VISIBLE, home.mFab.getVisibility());

    // popBackStackImmediate runs the pop synchronously, so the visibility check on the next line
    // needs no idling.
    home.getFragmentManager().popBackStackImmediate();
    assertEquals(View.GONE, home.mFab.getVisibility());
  }

  /** A story's tag list hides the story (nothing to share); a story tapped there shows over the list, and Back returns to it. */
  @Test public void aStoryTappedInAListOpenedFromAStoryShowsOverThatList() throws Exception {
    HomeActivity home = AppRun.launch(null);
    // Posting the event straight to fragmentEventSubject skips the row tap and opens the pager on
    // the first listed story.
    home.fragmentEventSubject.onNext(new Pair<>(StoryListFragment.EVENT_NAME_STORY_CLICKED, AppRun.stories(AppRun.tab(home, 0)).get(0)));
    shown(home);
    // A tag built from JSON with only a name; selecting it opens that tag's story list in
    // tag_list_container.
    home.fragmentEventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_TAG_SELECTED, new Gson().fromJson("{\"name\":\"budget\"}", Tag.class)));
    AppRun.idleUntil("the tag list", () -> home.getFragmentManager().findFragmentById(R.id.tag_list_container) != null);
    Fragment tagList = home.getFragmentManager().findFragmentById(R.id.tag_list_container);
    Story tagged = AppRun.stories(tagList).get(1);
    assertEquals(View.GONE, home.mFab.getVisibility());

    home.fragmentEventSubject.onNext(new Pair<>(StoryListFragment.EVENT_NAME_STORY_CLICKED, tagged));
    assertEquals(tagged, shown(home));
    assertEquals(View.VISIBLE, home.mFab.getVisibility());
    home.onBackPressed();
    // Back pops the pager from over the tag list; the wait ends only when the tag list is shown
    // again and no pager remains.
    AppRun.idleUntil("the tag list again", () -> !tagList.isHidden() && home.storyPager() == null);
  }

  @Test public void eachStoryOpenedFromAListPostsOneStoryView() throws Exception {
    HomeActivity home = AppRun.launch(null);
    List<Story> listed = new ArrayList<>(AppRun.stories(AppRun.tab(home, 0)));
    listed.remove(Story.INVALID_STORY);
    Story first = listed.get(1), second = listed.get(4);
    // Counts are taken before opening, so the final wait compares increases and not totals, which
    // tolerates views other tests left on the server.
    int firstViews = storyViews(first), secondViews = storyViews(second);

    home.fragmentEventSubject.onNext(new Pair<>(StoryListFragment.EVENT_NAME_STORY_CLICKED, first));
    assertEquals(first, shown(home));
    home.onBackPressed();
    // Waiting for storyPager() to go null makes the second open a fresh pager, not a page change
    // inside the old one.
    AppRun.idleUntil("the list again", () -> home.storyPager() == null);
    home.fragmentEventSubject.onNext(new Pair<>(StoryListFragment.EVENT_NAME_STORY_CLICKED, second));
    assertEquals(second, shown(home));
    // Each count must rise by exactly one; a count that rises by two, or not at all, never meets
    // the condition.
    AppRun.idleUntil("a story view each", () -> storyViews(first) == firstViews + 1 && storyViews(second) == secondViews + 1);
  }

  /** The story-view events the server holds for this story. */
  private static int storyViews(Story story) {
    int views = 0;
    for (JsonObject event : events("story-view")) {
      // Wrapping the id as a JsonPrimitive lets Gson's value equality compare it with the field;
      // an absent field reads as null and is not counted.
      if (new JsonPrimitive(story.id()).equals(event.get("story-content-id"))) views++;
    }
    return views;
  }

  @Test public void theShareButtonSendsTheStorysLink() throws Exception {
    HomeActivity home = AppRun.launch(null);
    Story story = AppRun.stories(AppRun.tab(home, 0)).get(0);
    home.fragmentEventSubject.onNext(new Pair<>(StoryListFragment.EVENT_NAME_STORY_CLICKED, story));
    shown(home);

    home.mFab.performClick();
    // Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT, so the send
    // intent is unwrapped from it below.
    Intent chooser = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // The shared text is the qs_base_url string followed directly by the slug, with no separator
    // added by the test.
    assertEquals(home.getString(R.string.qs_base_url) + story.slug(), send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test public void aVideoStartsThePlayerOnItsVideoWhichReportsPlayPauseAndEnd() throws Exception {
    HomeActivity home = AppRun.launch(null);
    Story video = null;
    // The loop keeps overwriting, so the last video-template story among the first 20 fetched from
    // the SDK is the one used.
    for (Story story : Bridenia.story().getStories().limit(20).asObservable().toBlocking().first()) {
      if (story.isVideoTemplate()) video = story;
    }
    home.fragmentEventSubject.onNext(new Pair<>(StoryListFragment.EVENT_NAME_STORY_CLICKED, video));
    RecyclerView rows = pager(home).getCurrentlyVisibleFragment().getView().findViewById(R.id.sm_recycler_story);
    // Row 0 holds the first card's first element, which the asserts below tie to the started
    // intent.
    AppRun.idleUntil("the video row", () -> rows.findViewHolderForAdapterPosition(0) != null);
    rows.findViewHolderForAdapterPosition(0).itemView.performClick();

    Intent play = AppRun.started(home);
    // The started intent carries the element and the whole story as Parcels-wrapped extras.
    StoryElement element = Parcels.unwrap(play.getParcelableExtra(YoutubePlayerActivity.INTENT_EXTRA_STORY_ELEM));
    assertEquals(video.cards().get(0).storyElements().get(0).id(), element.id());
    assertEquals(video, Parcels.unwrap(play.getParcelableExtra(YoutubePlayerActivity.INTENT_EXTRA_STORY)));
    // The video id is the v query parameter of the element URL; a URL ending in ?v=abc gives abc.
    String videoId = Uri.parse(element.url()).getQueryParameter("v");
    assertTrue(videoId.length() > 0);

    // Builds the player from the same intent, so it plays the element just checked; setup() takes
    // it through create, start and resume.
    YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, play).setup().get();
    // actions joins the raw JSON values, quotes included, so the search includes the quotes to
    // match a whole value.
    AppRun.idleUntil("play reported", () -> actions(element).contains("\"play\""));
    // A click on the player fragment's view toggles playback: this one pauses, the next resumes.
    player.getFragmentManager().findFragmentById(R.id.activity_youtube_player_youtube_fragment).getView().performClick();
    AppRun.idleUntil("pause reported", () -> actions(element).contains("\"pause\""));
    player.getFragmentManager().findFragmentById(R.id.activity_youtube_player_youtube_fragment).getView().performClick();
    // Two minutes of looper time let playback run to its end so the complete action gets reported.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    AppRun.idleUntil("end reported", () -> actions(element).contains("\"complete\""));
  }

  /** The story-element-action events the server holds for this element. */
  private static String actions(StoryElement element) {
    StringBuilder actions = new StringBuilder();
    for (JsonObject event : events("story-element-action")) {
      // Appending the JsonElement writes its JSON text with quotes, which is why callers search
      // for "play" in quotes.
      if (element.id().equals(event.get("story-element-id").getAsString())) actions.append(event.get("story-element-action"));
    }
    return actions.toString();
  }

  /** The events of this type the server holds. */
  private static List<JsonObject> events(String type) {
    try {
      List<JsonObject> events = new ArrayList<>();
      // The server answers an object whose events array holds wrappers; each wrapper's event
      // object is what gets returned.
      for (JsonElement event : AppRun.server("stub/events?event-type=" + type).getAsJsonObject().getAsJsonArray("events")) {
        events.add(event.getAsJsonObject().getAsJsonObject("event"));
      }
      return events;
    } catch (IOException e) {
      // Rethrown as AssertionError so the lambdas calling this need no checked exceptions and a
      // server failure fails the test.
      throw new AssertionError(e);
    }
  }
}
