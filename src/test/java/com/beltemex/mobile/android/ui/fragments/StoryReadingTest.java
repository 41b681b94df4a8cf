/*
 * Opens stories fetched through the SDK in StoryFragment and StoryFragmentPager under Robolectric,
 * and checks what their rows show. setUp connects the SDK and loads up to 20 stories. show builds
 * an activity, adds the fragment, runs pending main-looper work and records the controller so
 * tearDown can destroy it. open wraps StoryFragment with the shared event subject, and layOut
 * binds every row at once. holderFor and contentOf give each element's expected holder and text,
 * which shownIn compares with what the row actually shows. Other tests cover the rows after the
 * elements, swiping, element-view events and link styling.
 */
package com.beltemex.mobile.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.adapters.story.*;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.subjects.PublishSubject;
import stubserver.ContentServer;

/**
 * Reading the stand-in server's stories: StoryFragment's rows, the pager, and the analytics of reading.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryReadingTest {
  /**
   * Filled in setUp; its order matters, since the latest-stories row is expected to show the first
   * story's headline.
   */
  private List<Story> stories;
  /**
   * One subject is handed to every fragment and pager opened by these tests.
   */
  private final PublishSubject<Pair<String, Object>> events = PublishSubject.create();
  /**
   * Every controller made by show, kept so tearDown can take each one down.
   */
  private final List<ActivityController<Activity>> shown = new ArrayList<>();

  @Before public void setUp() throws Exception {
    AppRun.connectSdk();
    // Blocks until the first emission of the stories observable, at most 20 stories.
    stories = Bridenia.story().getStories().limit(20).asObservable().toBlocking().first();
  }

  /** Views taken down, so an answer still due can't lay them out in the next test. */
  @After public void tearDown() {
    // Each controller goes through pause, stop and destroy in lifecycle order, and the SDK is
    // invalidated only afterwards, so the next setUp connects afresh.
    for (ActivityController<Activity> controller : shown) controller.pause().stop().destroy();
    Bridenia.invalidateSDK();
  }

  private Story story(int number) {
    // Matches the id prefix "5f0c" followed by the number zero-padded to four digits, e.g. 19
    // gives "5f0c0019". get() throws NoSuchElementException if no loaded story has that prefix.
    return stories.stream().filter(s -> s.id().startsWith(String.format("5f0c%04d", number))).findFirst().get();
  }

  private <T extends Fragment> T show(T fragment) {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    shown.add(controller);
    Activity activity = controller.get();
    // commitNow attaches the fragment synchronously, and the idle that follows runs work it
    // posted, so its views exist when it is returned.
    activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    return fragment;
  }

  private RecyclerView open(Story story, boolean access) {
    StoryFragment fragment = StoryFragment.create(story, access);
    fragment.setEventSubject(events);
    // Read after show, so the fragment's view, and with it the list, has been created.
    return show(fragment).smRecyclerStory;
  }

  /** Lays every row out at once. */
  private static RecyclerView layOut(RecyclerView rows) {
    shadowOf(Looper.getMainLooper()).idle();
    // An exact 1080-by-200000 size fits every row in the viewport, so
    // findViewHolderForAdapterPosition finds a holder for any position. The idle beforehand
    // applies pending adapter updates.
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 200000);
    return rows;
  }

  private static Class<?> row(RecyclerView rows, int position) {
    // Throws NullPointerException when no holder is laid out at that position.
    return rows.findViewHolderForAdapterPosition(position).getClass();
  }

  private static Class<?> holderFor(StoryElement e) {
    // The key joins type and subtype, and a null subtype becomes the text "null", e.g. a title
    // with no subtype gives "title/null". Any other pair, such as "text/null", expects
    // ElementTextHolder.
    switch (e.type() + "/" + e.subtype()) {
      case "title/null": return ElementTitleHolder.class;
      case "text/summary": return ElementSummaryHolder.class;
      case "text/quote": case "text/blockquote": return ElementQuoteHolder.class;
      case "text/blurb": return ElementBlurbHolder.class;
      case "text/bigfact": return ElementBigFactHolder.class;
      case "snapshot/null": return ElementSnapshotHolder.class;
      case "image/null": return ElementImageHolder.class;
      case "youtube-video/null": return ElementYoutubeHolder.class;
      case "soundcloud-audio/null": return ElementSoundcloudHolder.class;
      case "tweet/null": return ElementTweetViewHolder.class;
      case "jsembed/null": return ElementJSEmbedHolder.class;
      case "web-page/null": return ElementWebViewHolder.class;
      case "composite/image-gallery": return StoryElementGalleryViewHolder.class;
      case "composite/image-slideshow": return StoryElementSlideShowViewHolder.class;
      case "polltype/null": return StoryElementOpinionPollViewHolder.class;
      default: return ElementTextHolder.class;
    }
  }

  /** What a row must show of its element. */
  private static String contentOf(StoryElement e) throws IOException {
    // Images yield their title and composites the first child's title. Video URLs yield the part
    // after "v=", e.g. "watch?v=abc" gives "abc". Polls yield "", which any row contains. Tweets
    // yield the text of the tweets.json entry with the same id. Other elements yield plain text
    // from the HTML of subTypeMeta content if present, else from their text.
    switch (e.type()) {
      case "image": return e.title();
      case "youtube-video": return e.url().substring(e.url().indexOf("v=") + 2);
      case "soundcloud-audio": case "web-page": return e.url();
      case "jsembed": return e.text();
      case "composite": return e.storyElements().get(0).title();
      case "polltype": return "";
      case "tweet":
        for (JsonElement tweet : ContentServer.shared().data("tweets.json").getAsJsonArray()) {
          if (tweet.getAsJsonObject().get("id").getAsLong() == e.tweetId()) return tweet.getAsJsonObject().get("text").getAsString();
        }
        return null;
      default:
        boolean meta = e.subTypeMeta() != null && e.subTypeMeta().content() != null;
        return Html.fromHtml(meta ? e.subTypeMeta().content() : e.text()).toString();
    }
  }

  /** Texts, loaded pages and video ids of a row, blanks folded. */
  private static String shownIn(View view) {
    // Starts with a space so that pieces from different views stay apart. It collects text views,
    // a web view's last URL and loaded data, and string tags, then recurses into children.
    StringBuilder shown = new StringBuilder(" ");
    if (view instanceof TextView) shown.append(((TextView) view).getText());
    if (view instanceof WebView) {
      shown.append(shadowOf((WebView) view).getLastLoadedUrl()).append(' ');
      if (shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) shown.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
    }
    if (view.getTag() instanceof String) shown.append(view.getTag());
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      shown.append(shownIn(((ViewGroup) view).getChildAt(i)));
    }
    // Whitespace runs collapse to one space, matching how the test normalises contentOf before its
    // contains check.
    return shown.toString().replaceAll("\\s+", " ");
  }

  @Test public void everyElementOfTheServersStoriesShowsInItsHolder() throws Exception {
    List<String> kinds = new ArrayList<>();
    for (Story story : stories) {
      RecyclerView rows = layOut(open(story, true));
      // Elements start after the hero at position 1, but a video-template story puts its video
      // element at position 0.
      int position = story.isVideoTemplate() ? 0 : 1;
      for (Card card : story.cards()) {
        for (StoryElement element : card.storyElements()) {
          View view = rows.findViewHolderForAdapterPosition(position).itemView;
          assertEquals(element.id(), holderFor(element), row(rows, position));
          String content = contentOf(element).replaceAll("\\s+", " ").trim();
          // Waits rather than asserting at once, because some rows fill in their content after
          // binding.
          AppRun.idleUntil(element.id() + " shown", () -> shownIn(view).contains(content));
          kinds.add(element.type() + "/" + element.subtype());
          // In a video template the hero sits at position 1, so the step after position 0 is 2.
          // Elements then fall at 0, 2, 3 and so on, or at 1, 2, 3 otherwise.
          position += story.isVideoTemplate() && position == 0 ? 2 : 1;
          // Lays out again so the next lookup sees the rows as they are after this element's
          // content arrived.
          layOut(rows);
        }
      }
    }
    // Across all loaded stories, 17 distinct type/subtype pairs must have been seen.
    assertEquals(17, kinds.stream().distinct().count());
  }

  /** A story the user may read in full, once its rows after the elements (tags, author, latest stories, comments) have come. */
  private RecyclerView openWhole(Story story) {
    int elements = story.cards().stream().mapToInt(c -> c.storyElements().size()).sum();
    RecyclerView rows = open(story, true);
    // One hero row, one row per element, then four more: tags, author, latest stories and
    // comments.
    AppRun.idleUntil("every row", () -> rows.getAdapter().getItemCount() == 1 + elements + 4);
    return rows;
  }

  @Test public void heroFirstThenElementsTagsAuthorLatestStoriesAndComments() throws Exception {
    Story story = story(1);
    RecyclerView rows = layOut(openWhole(story));
    int last = rows.getAdapter().getItemCount() - 1;
    assertEquals(ElementHeroHolder.class, row(rows, 0));
    assertEquals(story.headline(), ((TextView) rows.getChildAt(0).findViewById(R.id.sm_headline_tv)).getText().toString());
    assertEquals(ElementTagHolder.class, row(rows, last - 3));
    // Checks the name of the second tag, index 1.
    assertTrue(shownIn(rows.findViewHolderForAdapterPosition(last - 3).itemView).contains(story.tags().get(1).name()));
    assertEquals(ElementAuthorHolder.class, row(rows, last - 2));
    assertTrue(shownIn(rows.findViewHolderForAdapterPosition(last - 2).itemView).contains(story.authorName()));
    assertEquals(ElementLatestStackHolder.class, row(rows, last - 1));
    assertTrue(shownIn(rows.findViewHolderForAdapterPosition(last - 1).itemView).contains(stories.get(0).headline()));
    assertEquals(DisqusHolder.class, row(rows, last));

    // Story 19 is a video template, so its video row comes before the hero.
    RecyclerView video = layOut(open(story(19), true));
    assertEquals(ElementYoutubeHolder.class, row(video, 0));
    assertEquals(ElementHeroHolder.class, row(video, 1));

    // Opened without access, the story shows the hero, PREVIEW_ELEMENT_COUNT elements and one
    // paywall row.
    RecyclerView preview = layOut(open(story(4), false));
    assertEquals(1 + StoryFragment.PREVIEW_ELEMENT_COUNT + 1, preview.getAdapter().getItemCount());
    assertEquals(ElementPaywallHolder.class, row(preview, 3));
  }

  @Test public void aPaidStoryKnownByItsSlugIsReadWholeThenMeteredLikeAnyStory() throws Exception {
    AppRun.freeStoriesUsed(RuntimeEnvironment.getApplication());
    // Opened with access true, yet with the free allowance used up the slug-fetched story still
    // ends in the preview and paywall.
    RecyclerView preview = open(Story.getSlugStory(story(4).slug()), true);
    // The adapter can be null until the story fetched by slug arrives, hence the null check before
    // counting.
    AppRun.idleUntil("the preview", () -> preview.getAdapter() != null && preview.getAdapter().getItemCount() == 1 + StoryFragment.PREVIEW_ELEMENT_COUNT + 1);
    assertEquals(ElementPaywallHolder.class, row(layOut(preview), 3));
  }

  @Test public void swipingMovesToTheNextStory() throws Exception {
    SelectedStoryList list = new SelectedStoryList();
    // Four stories, so the pager holds items 0 to 3.
    list.mItems = stories.subList(0, 4);
    StoryFragmentPager pager = new StoryFragmentPager();
    pager.setArguments(StoryFragmentPager.buildArguments(list));
    pager.setFragmentEventSubject(events);
    show(pager).getCurrentViewPager().setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(stories.get(1).headline(), headlineShownBy(pager));

    pager.showNextStory();
    // Two seconds of looper time let the move to the next page finish before it is checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(2, pager.getCurrentViewPager().getCurrentItem());
    assertEquals(stories.get(2).headline(), headlineShownBy(pager));
  }

  private static String headlineShownBy(StoryFragmentPager pager) {
    RecyclerView rows = pager.getCurrentlyVisibleFragment().smRecyclerStory;
    // The headline is read from the hero row at position 0 of the visible fragment.
    return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sm_headline_tv)).getText().toString();
  }

  @Test public void readingPostsTheElementsSeenToTheServer() throws Exception {
    Story story = story(5);
    RecyclerView rows = openWhole(story);
    // smoothScrollBy only schedules the scroll; the idleFor below runs it over five seconds of
    // looper time.
    rows.smoothScrollBy(0, 5000);
    // The reader looks at the first element for longer than the notifier's threshold, which it measures in real time.
    Thread.sleep(20);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    String first = story.cards().get(0).storyElements().get(0).id();
    // The posted events arrive as JSON text, so the check looks for the exact key and value pair.
    AppRun.idleUntil("the element view posted", () -> elementViewsPosted().contains("\"story-element-id\":\"" + first + "\""));
    assertTrue(elementViewsPosted().contains("\"story-content-id\":\"" + story.id() + "\""));
  }

  /** An element scrolled into view, looked at, then scrolled out of view is counted from when it came into view. */
  @Test public void anElementLookedAtAfterScrollingToItIsPosted() throws Exception {
    Story story = story(6);
    // Picks the fifth element overall, adapter position 5 after the hero. Splitting with limit -1
    // gives one piece more than the number of matches, so before counts the earlier posts plus
    // one.
    String element = "\"story-element-id\":\"" + story.cards().stream().flatMap(c -> c.storyElements().stream()).skip(4).findFirst().get().id() + "\"";
    int before = elementViewsPosted().split(element, -1).length;
    RecyclerView rows = openWhole(story);
    LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();
    // The element must start below the viewport for the test to mean anything.
    assertTrue(layout.findLastVisibleItemPosition() < 5);
    rows.smoothScrollToPosition(5);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    // The distance from the top of row 5 to the bottom of the list plus one pixel; scrolling up by
    // it puts the row just below the view.
    int away = rows.getHeight() - layout.findViewByPosition(5).getTop() + 1;
    // The rows above come into view once before, so taking the element out of view below is quick.
    rows.scrollBy(0, -away);
    rows.scrollBy(0, away);
    // Looked at for longer than the notifier's threshold, which it measures in real time; then a new scroll
    // starts (the element still in view) and takes it out of view.
    Thread.sleep(20);
    // Each smoothScrollBy followed at once by stopScroll starts and ends a scroll that barely
    // moves, so scroll-state changes surround the plain scrollBy between them.
    rows.smoothScrollBy(0, -1);
    rows.stopScroll();
    rows.scrollBy(0, -away);
    rows.smoothScrollBy(0, 1);
    rows.stopScroll();
    assertTrue(layout.findLastVisibleItemPosition() < 5);
    // More pieces than before means the element has been posted at least once more.
    AppRun.idleUntil("the element view posted", () -> elementViewsPosted().split(element, -1).length > before);
  }

  private static String elementViewsPosted() {
    try {
      // Asks the server for the story-element-view events only. The IOException becomes an
      // AssertionError so callers inside lambdas need not handle a checked exception.
      return AppRun.server("stub/events?event-type=story-element-view").toString();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /** A link in a story's text draws in the text rows' link colour, underlined. */
  @Test public void aLinkInTheTextIsBlueAndUnderlined() throws Exception {
    RecyclerView rows = layOut(open(story(1), true));
    // Row 5 of story 1 is a text row holding the linked text.
    TextView text = (TextView) rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.sm_text);
    AppRun.idleUntil("the linked text", () -> text.getText().toString().contains("farm bills"));
    Spanned shown = (Spanned) text.getText();
    TextPaint paint = new TextPaint();
    // The first ClickableSpan applies its drawing state to a fresh paint, which is then checked
    // for colour and underline.
    shown.getSpans(0, shown.length(), ClickableSpan.class)[0].updateDrawState(paint);
    assertEquals(Color.BLUE, paint.getColor());
    assertTrue(paint.isUnderlineText());
  }
}
