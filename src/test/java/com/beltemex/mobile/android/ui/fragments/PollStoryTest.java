/*
 * Robolectric tests place a StoryFragment inside a bare Activity, lay out every row and compare
 * the opinion-poll rows with what the poll host's HTTP API reports. Server-side helpers sign new
 * users in through the web form, read a poll as a given session cookie sees it and post votes.
 * signedIn writes the preferences a poll sign-in leaves, so the fragment acts as signed in. open
 * finds the poll rows and records their adapter positions in pollPositions, and the controllers in
 * shown are torn down after each test. Most checks idle the looper until the UI matches the
 * server, because poll data and votes arrive asynchronously.
 */
package com.beltemex.mobile.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.activities.PollLoginActivity;
import com.beltemex.mobile.android.ui.adapters.story.StoryElementOpinionPollViewHolder;
import com.beltemex.mobile.android.ui.widget.PollRadioButton;
import com.beltemex.mobile.android.util.Constants;
import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.bridenia.coreui.polltype.models.PollTypeApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.subjects.PublishSubject;
import stubserver.ContentServer;

/**
 * Opinion polls in a story (StoryFragment) against the stand-in server's poll service: the poll
 * shows, a signed-in vote shows the server's results, live results reach each poll of the story,
 * the poll sign-in sends the vote chosen before it, once, and a poll is shared.
 */
@RunWith(RobolectricTestRunner.class)
public class PollStoryTest {
  /**
   * The first poll row of this story shows poll 1, which the tests read from the server by that
   * id.
   */
  private static final String STORY = "politics/what-voters-want";
  /** A poll whose shares include one like 33.3. */
  private static final String FRACTION = ".*\"percentage-votes\":\"\\d+\\.[1-9]\".*";
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<ActivityController<?>> shown = new ArrayList<>();
  /**
   * The poll host from the publisher config, read once the SDK is connected; every poll request
   * helper builds its URL on it.
   */
  private String host;
  /**
   * The list of the last story opened, kept so a test can rebind one of its rows.
   */
  private RecyclerView rows;
  /**
   * The adapter positions of poll rows, in the order open found them; each test opens one story,
   * so index i matches polls.get(i).
   */
  private final List<Integer> pollPositions = new ArrayList<>();

  @Before public void setUp() throws Exception {
    // A fresh process per test: no poll row of an earlier test's story still hears the sign-in.
    Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
    broadcasts.setAccessible(true);
    broadcasts.set(null, null);
    AppRun.connectSdk();
    // publisherConfig is read only after connectSdk, since the host comes from the connected SDK.
    host = Bridenia.publisherConfig().mPolltypeHost;
  }

  @After public void tearDown() {
    // JUnit creates a new test object for each method, so shown holds only this test's
    // controllers.
    for (ActivityController<?> controller : shown) controller.pause().stop().destroy();
    Bridenia.invalidateSDK();
  }

  private static JsonObject storyJson() throws IOException {
    return storyJson(STORY);
  }

  private static JsonObject storyJson(String slug) throws IOException {
    // Only the first 50 stories the server returns are searched; a slug beyond them is reported as
    // missing.
    for (JsonElement story : AppRun.server("api/v1/stories?limit=50").getAsJsonArray()) {
      if (slug.equals(story.getAsJsonObject().get("slug").getAsString())) return story.getAsJsonObject();
    }
    throw new AssertionError("no story " + slug);
  }

  /** The story in a StoryFragment, every row laid out; its poll rows, in order. */
  private Activity open(JsonObject storyJson, List<View> polls) {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    shown.add(controller);
    // The story is built from JSON with Gson, so a test can edit the JSON first, as the
    // live-results test does.
    StoryFragment fragment = StoryFragment.create(new Gson().fromJson(storyJson, Story.class), true);
    fragment.setEventSubject(PublishSubject.<Pair<String, Object>>create());
    controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    rows = fragment.smRecyclerStory;
    // Measuring at 1080 by 100000 pixels and then laying out gives the RecyclerView room to bind
    // every row, so findViewHolderForAdapterPosition finds a holder for each position. A shorter
    // height would leave later rows unbound, and their polls would be missed.
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 100000);
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
      // Only rows bound as opinion-poll holders count as polls.
      if (holder instanceof StoryElementOpinionPollViewHolder) {
        polls.add(holder.itemView);
        pollPositions.add(i);
      }
    }
    return controller.get();
  }

  /** Whether the poll row shows the view (the row itself may be off screen). */
  private static boolean shows(View poll, int id) {
    // Walks up from the view and fails on any ancestor that is not VISIBLE. The walk stops at the
    // poll row without checking it, and findViewById searches only inside that row, so the walk
    // always reaches it.
    for (View view = poll.findViewById(id); view != poll; view = (View) view.getParent()) {
      if (view.getVisibility() != View.VISIBLE) return false;
    }
    return true;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private static List<String> options(View poll, int groupId) {
    RadioGroup group = (RadioGroup) poll.findViewById(groupId);
    List<String> options = new ArrayList<>();
    for (int i = 0; i < group.getChildCount(); i++) options.add(((TextView) group.getChildAt(i)).getText().toString());
    return options;
  }

  /** Each result row's share, as its background fills it, by option. */
  private static Map<String, Integer> shownResults(View poll) {
    RadioGroup results = (RadioGroup) poll.findViewById(R.id.poll_login_result_container);
    Map<String, Integer> shares = new LinkedHashMap<>();
    for (int i = 0; i < results.getChildCount(); i++) {
      PollRadioButton option = (PollRadioButton) results.getChildAt(i);
      // Drawable levels run from 0 to 10000, so dividing by 100 gives whole percent; a level of
      // 3333 reads as 33, since integer division drops the remainder.
      shares.put(option.getText().toString(), option.getBackground().getLevel() / 100);
    }
    return shares;
  }

  /** The poll as the server answers this user (null: nobody signed in). */
  private JsonObject serverPoll(String pollId, String cookie) throws IOException {
    // Without a cookie the server answers as it would for nobody signed in; with one, it answers
    // as that session's user.
    HttpURLConnection http = (HttpURLConnection) new URL(host + "/api/v1/polls/" + pollId).openConnection();
    if (cookie != null) http.setRequestProperty("Cookie", cookie);
    try (InputStreamReader reader = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
      return new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("poll");
    }
  }

  private Map<String, Integer> serverResults(String pollId, String cookie) throws IOException {
    Map<String, Integer> shares = new LinkedHashMap<>();
    for (JsonElement opinion : serverPoll(pollId, cookie).getAsJsonArray("opinions")) {
      JsonObject o = opinion.getAsJsonObject();
      // percentage-votes arrives as a string and is rounded to whole percent, so "33.3" becomes 33
      // and the map can be compared with shownResults.
      shares.put(o.get("text").getAsString(), Math.round(Float.parseFloat(o.get("percentage-votes").getAsString())));
    }
    return shares;
  }

  private String votedOn(String pollId, String cookie) throws IOException {
    JsonElement votedOn = serverPoll(pollId, cookie).get("voted-on");
    // voted-on is JSON null until the user votes; after that, its id is the chosen opinion.
    return votedOn.isJsonNull() ? null : votedOn.getAsJsonObject().get("id").getAsString();
  }

  private HttpURLConnection post(String path, String cookie, String contentType, String body) throws IOException {
    HttpURLConnection http = (HttpURLConnection) new URL(host + path).openConnection();
    // Redirects are not followed, so webSignIn can read the 302 and its Location and Set-Cookie
    // headers itself.
    http.setInstanceFollowRedirects(false);
    http.setRequestMethod("POST");
    http.setDoOutput(true);
    http.setRequestProperty("Content-Type", contentType);
    if (cookie != null) http.setRequestProperty("Cookie", cookie);
    try (OutputStream out = http.getOutputStream()) {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    // The request is sent only when the caller reads the response code or body.
    return http;
  }

  /** Signs a new user in on the poll host's web form, as the login page does; the session cookie. */
  private String webSignIn() throws IOException {
    // A random address makes a new user on each call, so each vote counts as another reader's.
    String email = "reader-" + UUID.randomUUID() + "@example.com";
    HttpURLConnection http = post("/login", null, "application/x-www-form-urlencoded", "email=" + URLEncoder.encode(email, "UTF-8"));
    assertEquals(302, http.getResponseCode());
    // The form must redirect to the path PollLoginActivity watches for when a sign-in completes.
    assertEquals(host + PollLoginActivity.LOGIN_REDIRECT_PATH, http.getHeaderField("Location"));
    // Only the name=value part before the first semicolon is kept, the form a Cookie request
    // header takes.
    return http.getHeaderField("Set-Cookie").split(";")[0];
  }

  /** The state PollLoginActivity leaves after a sign-in. */
  private void signedIn(String cookie) {
    Constants.setSharedPreference(app, Constants.PREF_KEY_POLL_USER_LOGGED_IN, "true");
    // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
    // fragment opened next already sees the cookie.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putStringSet(PollTypeApiClient.PREF_COOKIES, Collections.singleton(cookie)).apply();
  }

  private void vote(String pollId, String cookie, String opinionId) throws IOException {
    // The body names the opinion id; any status other than 200 fails the test.
    assertEquals(200, post("/api/v1/polls/" + pollId + "/votes", cookie, "application/json",
        "{\"vote\":{\"opinion-id\":\"" + opinionId + "\",\"url\":\"test\"}}").getResponseCode());
  }

  @Test public void thePollShowsItsQuestionHeroImageAndOptions() throws Exception {
    List<View> polls = new ArrayList<>();
    open(storyJson(), polls);
    View poll = polls.get(0);
    // Poll 1 is read signed out, the state the fragment starts in for this test.
    JsonObject server = serverPoll("1", null);

    // Waits until the content layout and every ancestor inside the row are visible, which happens
    // once the poll has loaded.
    AppRun.idleUntil("the poll's question", () -> shows(poll, R.id.poll_content_layout));
    assertEquals(server.get("topic").getAsString(), text(poll, R.id.poll_question_text));
    // These option texts are poll 1's data on the server.
    assertEquals(List.of("Taxes", "Jobs", "Farm incomes"), options(poll, R.id.poll_option_rg));
    assertTrue(shows(poll, R.id.poll_hero_image));
    assertTrue(shows(poll, R.id.poll_vote_button));
  }

  @Test public void sharingThePollSharesTheStorysAddress() throws Exception {
    List<View> polls = new ArrayList<>();
    Activity story = open(storyJson(), polls);
    View poll = polls.get(0);
    AppRun.idleUntil("the poll", () -> shows(poll, R.id.poll_content_layout));
    poll.findViewById(R.id.poll_share).performClick();
    assertTrue(shows(poll, R.id.layout_poll_state_ll_social_share));
    String address = app.getString(R.string.qs_base_url) + STORY;

    poll.findViewById(R.id.layout_poll_state_ib_facebook).performClick();
    // The started intent wraps the real one in EXTRA_INTENT; with no matching app installed, the
    // wrapped intent opens the web sharer with the story's address.
    Intent web = shadowOf(story).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + address, web.getDataString());
    PackageInfo facebook = new PackageInfo();
    facebook.packageName = "com.facebook.katana";
    facebook.applicationInfo = new ApplicationInfo();
    facebook.applicationInfo.packageName = facebook.packageName;
    // Installing a package with this name in the shadow package manager switches the next tap to a
    // send intent addressed to that app, with the address as its text.
    shadowOf(app.getPackageManager()).installPackage(facebook);
    poll.findViewById(R.id.layout_poll_state_ib_facebook).performClick();
    Intent send = shadowOf(story).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(facebook.packageName, send.getPackage());
    assertEquals(address, send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test public void aSignedInVoteShowsTheServersResultsAndCanBeChanged() throws Exception {
    String cookie = webSignIn();
    // The web sign-in's cookie, stored as the poll login stores it, makes the fragment treat the
    // user as signed in.
    signedIn(cookie);
    List<View> polls = new ArrayList<>();
    open(storyJson(), polls);
    View poll = polls.get(0);
    AppRun.idleUntil("the question", () -> shows(poll, R.id.poll_option_rg));

    ((RadioGroup) poll.findViewById(R.id.poll_option_rg)).getChildAt(1).performClick();
    // Votes for the second option, which the server records as opinion 12, as the votedOn check
    // confirms.
    poll.findViewById(R.id.poll_vote_button).performClick();
    AppRun.idleUntil("the results", () -> !shownResults(poll).isEmpty());

    assertEquals("12", votedOn("1", cookie));
    assertEquals(serverResults("1", cookie), shownResults(poll));
    RadioGroup results = (RadioGroup) poll.findViewById(R.id.poll_login_result_container);
    // The row the user voted for is the activated one in the results list.
    assertTrue(results.getChildAt(1).isActivated());

    // This snapshot is what the wait below compares the changed results with.
    Map<String, Integer> first = shownResults(poll);
    results.getChildAt(2).performClick();
    assertEquals("Change my vote", text(poll, R.id.poll_vote_button));
    poll.findViewById(R.id.poll_vote_button).performClick();
    // Waits until the shown results are non-empty and differ from the snapshot, then checks them
    // against the server.
    AppRun.idleUntil("the changed results", () -> !shownResults(poll).isEmpty() && !shownResults(poll).equals(first));
    assertEquals("13", votedOn("1", cookie));
    assertEquals(serverResults("1", cookie), shownResults(poll));
  }

  /** Signed out, a vote on a poll that takes anonymous votes is counted and thanked for. */
  @Test public void anAnonymousVoteIsCountedAndThanked() throws Exception {
    String reader = webSignIn();
    // The reader's own vote on opinion 31 is in place before opinion 32's count is taken, and both
    // counts are read with that reader's cookie.
    vote("3", reader, "31");
    int before = votes(serverPoll("3", reader), "32");
    List<View> polls = new ArrayList<>();
    open(storyJson("culture/film-festival-notes"), polls);
    View poll = polls.get(0);
    // No signedIn call is made, so the fragment's vote goes out signed out.
    AppRun.idleUntil("the question", () -> shows(poll, R.id.poll_option_rg));

    ((RadioGroup) poll.findViewById(R.id.poll_option_rg)).getChildAt(1).performClick();
    poll.findViewById(R.id.poll_vote_button).performClick();
    AppRun.idleUntil("the thank-you", () -> shows(poll, R.id.layout_poll_state_question_ll_thank_you_screen));
    // Opinion 32 must gain exactly one vote from the app's anonymous vote.
    assertEquals(before + 1, votes(serverPoll("3", reader), "32"));
  }

  /** An opinion's votes on the server: its share of the poll's votes. */
  private static int votes(JsonObject poll, String opinionId) {
    for (JsonElement opinion : poll.getAsJsonArray("opinions")) {
      JsonObject o = opinion.getAsJsonObject();
      if (opinionId.equals(o.get("id").getAsString())) {
        // The count is rebuilt from share and total: 50.0% of 4 votes gives 50 * 4 / 100 = 2, and
        // 33.3% of 3 gives 0.999, which rounds to 1.
        return Math.round(Float.parseFloat(o.get("percentage-votes").getAsString()) * poll.get("total-votes").getAsInt() / 100);
      }
    }
    throw new AssertionError("no opinion " + opinionId);
  }

  /** Two polls in one story; other readers' votes reach each, shares like 33.3% included. */
  @Test public void liveResultsReachEveryPollOfTheStory() throws Exception {
    String cookie = webSignIn();
    vote("1", cookie, "11");
    vote("2", cookie, "21");
    // Both polls already hold this user's votes before the story opens, and the wait below expects
    // both rows to show results.
    signedIn(cookie);
    JsonObject story = storyJson();
    JsonObject second = new JsonObject();
    second.addProperty("id", "e-second-poll");
    second.addProperty("type", "polltype");
    second.addProperty("polltype-id", "2");
    JsonArray cards = story.getAsJsonArray("cards");
    // A second polltype element for poll 2 is appended to the last card, so the story has two poll
    // rows.
    cards.get(cards.size() - 1).getAsJsonObject().getAsJsonArray("story-elements").add(second);
    List<View> polls = new ArrayList<>();
    open(story, polls);
    assertEquals(2, polls.size());
    AppRun.idleUntil("both polls' results", () -> !shownResults(polls.get(0)).isEmpty() && !shownResults(polls.get(1)).isEmpty());

    // Each pair is a poll id and the opinion that other readers vote for.
    String[][] votes = {{"1", "13"}, {"2", "23"}};
    for (int i = 0; i < votes.length; i++) {
      View poll = polls.get(i);
      Map<String, Integer> before = shownResults(poll);
      // Adds at most 8 new voters until the poll's JSON holds a share with a nonzero tenths digit,
      // such as three votes split 1 and 2, which gives 33.3 and 66.7; the assertion after the loop
      // fails if none appears.
      for (int voters = 0; voters < 8 && !serverPoll(votes[i][0], cookie).toString().matches(FRACTION); voters++) {
        vote(votes[i][0], webSignIn(), votes[i][1]);
      }
      assertTrue(serverPoll(votes[i][0], cookie).toString().matches(FRACTION));
      Map<String, Integer> after = serverResults(votes[i][0], cookie);
      // The row has to reach the server's new shares without any action in the app.
      AppRun.idleUntil("live results of poll " + votes[i][0], () -> shownResults(poll).equals(after));
      // The shares did change, so the wait above cannot have passed on the old values.
      assertNotEquals(before, after);
    }
  }

  @Test public void thePollSignInSendsThePendingVoteOnce() throws Exception {
    List<View> polls = new ArrayList<>();
    Activity story = open(storyJson(), polls);
    View poll = polls.get(0);
    AppRun.idleUntil("the question", () -> shows(poll, R.id.poll_option_rg));
    RecyclerView.ViewHolder holder = rows.getChildViewHolder(poll);
    // Binding the same holder twice more repeats the row's setup; the single message checked at
    // the end shows the pending vote still goes out only once.
    rows.getAdapter().bindViewHolder(holder, pollPositions.get(0));
    rows.getAdapter().bindViewHolder(holder, pollPositions.get(0));
    AppRun.idleUntil("the question again", () -> options(poll, R.id.poll_option_rg).size() == 3);

    ((RadioGroup) poll.findViewById(R.id.poll_option_rg)).getChildAt(0).performClick();
    // Signed out, the vote button opens PollLoginActivity instead of voting.
    poll.findViewById(R.id.poll_vote_button).performClick();
    Intent login = shadowOf(story).getNextStartedActivity();
    assertEquals(PollLoginActivity.class.getName(), login.getComponent().getClassName());
    // The started intent builds PollLoginActivity, whose web view must load the host's login page.
    ActivityController<PollLoginActivity> controller = Robolectric.buildActivity(PollLoginActivity.class, login).setup();
    shown.add(controller);
    WebView web = (WebView) controller.get().findViewById(R.id.webView);
    assertEquals(host + "/login", shadowOf(web).getLastLoadedUrl());

    String cookie = webSignIn();
    // A session made through the web form is placed in the WebView cookie store for the host.
    CookieManager.getInstance().setCookie(host, cookie);
    String key;
    // A token for the live channel, from the poll host, lets the test read that channel's
    // messages.
    try (InputStreamReader reader = new InputStreamReader(post("/api/v1/ably/token", null, "application/json", "")
        .getInputStream(), StandardCharsets.UTF_8)) {
      key = new JsonParser().parse(reader).getAsJsonObject().get("token").getAsString();
    }
    List<Long> earlier = messagesAfter(key, 0);
    // The newest message id before the sign-in completes is the baseline, or 0 when the channel is
    // empty.
    long before = earlier.isEmpty() ? 0 : earlier.get(earlier.size() - 1);
    // Reporting the redirect path as finished is what completes the sign-in for the activity.
    shadowOf(web).getWebViewClient().onPageFinished(web, host + PollLoginActivity.LOGIN_REDIRECT_PATH);

    assertTrue(controller.get().isFinishing());
    // The vote picked before signing in, the first option, must reach the server as opinion 11
    // under the new session.
    AppRun.idleUntil("the pending vote", () -> {
      try {
        return "11".equals(votedOn("1", cookie));
      } catch (IOException e) {
        // A failed read is rethrown as an AssertionError so that it fails the test.
        throw new AssertionError(e);
      }
    });
    AppRun.idleUntil("the results", () -> !shownResults(poll).isEmpty());
    List<Long> sent = messagesAfter(key, before);
    // Exactly one message follows the baseline, and none comes after it, so the vote was announced
    // once.
    assertEquals(1, sent.size());
    assertEquals(Collections.emptyList(), messagesAfter(key, sent.get(0)));
  }

  /** The ids of the live results channel's messages after since (none when none comes soon). */
  private static List<Long> messagesAfter(String key, long since) throws IOException {
    // Asks the local server for the channel's messages with ids after since, authorised by the
    // key.
    HttpURLConnection http = (HttpURLConnection) new URL(ContentServer.shared().baseUrl() + "ably/channels/"
        + Constants.ABLY_CONNECTION_CHANNEL + "/messages?key=" + key + "&since=" + since).openConnection();
    // The 1.5-second read timeout limits the wait when no message comes; a timeout counts as an
    // empty list.
    http.setReadTimeout(1500);
    List<Long> ids = new ArrayList<>();
    try (InputStreamReader reader = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
      for (JsonElement message : new JsonParser().parse(reader).getAsJsonArray()) {
        ids.add(message.getAsJsonObject().get("id").getAsLong());
      }
    } catch (SocketTimeoutException none) {
      // nothing new
    }
    return ids;
  }
}
