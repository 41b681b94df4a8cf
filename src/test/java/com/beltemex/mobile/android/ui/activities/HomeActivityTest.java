/*
 * Drives HomeActivity, launched through AppRun, against the shared ContentServer and checks that
 * each screen shows what the server returns for the matching query. The tests cover the TODAY tab,
 * the config's CDN host, the subscriber profile, section and story deep links, the four tabs, a
 * failed reload and the drawer menu. Server JSON is read with AppRun.server and compared, mostly
 * as headline lists, with what the fragments hold. Each wait goes through AppRun.idleUntil,
 * because loads finish after launch returns.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.HomeScreenFragment;
import com.beltemex.mobile.android.ui.fragments.SectionListFragment;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

/**
 * Start-up to Home against the stand-in server: what Home shows is what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startReachesHomeWithTheServersStoriesKeepsTheCdnHostAndRefreshesTheProfile() throws Exception {
        // The token is saved before launch, so Home starts signed in and the profile refresh in
        // the last step has a subscriber to load.
        SwarajyaLoginStateManager.saveAuthToken(RuntimeEnvironment.getApplication(),
                SignInTestSupport.token("api/v1/login", "{\"email\":\"subscriber@example.com\",\"password\":\"subscriber-pass\"}"));

        HomeActivity home = AppRun.launch(null);

        // TODAY is tab 0; its headlines must match the limit=12 stories query exactly, in order.
        assertEquals(AppRun.headlines(AppRun.server("api/v1/stories?limit=12")), AppRun.headlines(AppRun.tab(home, 0)));
        // The config's "cdn-image" value must be the one stored under Constants.CDN_HOST in shared
        // preferences.
        assertEquals(AppRun.server("api/v1/config").getAsJsonObject().get("cdn-image").getAsString(),
                Constants.getSharedPreference(home, Constants.CDN_HOST));
        // The refresh runs after launch, so the subscribed flag is waited for rather than asserted
        // at once.
        AppRun.idleUntil("the refreshed profile", () -> SwarajyaLoginStateManager.isUserSubscribed(home));
    }

    @Test
    public void aSectionLinkOpensHomeOnThatSection() throws Exception {
        HomeActivity home = AppRun.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ContentServer.shared().baseUrl() + "section/Economy")));

        // The section link puts its list in section_list_container, over the tabs; that list uses
        // limit=20, not the TODAY tab's 12.
        SectionListFragment section = (SectionListFragment) home.getFragmentManager().findFragmentById(R.id.section_list_container);
        assertEquals(AppRun.headlines(AppRun.server("api/v1/stories?section=Economy&limit=20")), AppRun.headlines(section));
    }

    @Test
    public void aStoryLinkOpensHomeOnThatStoryWithItsContentAndAnUnknownOneAsItIs() throws Exception {
        // The first served story gives both the slug for the link and the headline and card
        // content expected on screen.
        JsonObject served = AppRun.server("api/v1/stories?limit=1").getAsJsonArray().get(0).getAsJsonObject();
        String slug = served.get("slug").getAsString();
        HomeActivity home = AppRun.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(ContentServer.shared().baseUrl() + slug)));

        Bundle pager = home.getFragmentManager().findFragmentById(R.id.story_pager_container).getArguments();
        // The pager keeps its stories under a single argument, so the first key is read without
        // knowing its name; the linked story must be item 0.
        SelectedStoryList stories = Parcels.unwrap(pager.getParcelable(pager.keySet().iterator().next()));
        assertEquals(slug, stories.mItems.get(0).slug());
        RecyclerView rows = shownStory(home, slug).findViewById(R.id.sm_recycler_story);
        AppRun.idleUntil("the story's rows", () -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
        // Row 0 of the story's recycler carries the headline.
        assertEquals(served.get("headline").getAsString(),
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sm_headline_tv)).getText().toString());
        // The row count must exceed the first card's story-elements, because other rows such as
        // the headline row at 0 come before them. For example, 3 elements need at least 4 rows.
        assertTrue(rows.getAdapter().getItemCount() > served.getAsJsonArray("cards").get(0).getAsJsonObject().getAsJsonArray("story-elements").size());

        // a link in a story's text to a story the server doesn't know
        home.fragmentEventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_STORY_URL_CLICKED,
                new Gson().toJson(Story.getSlugStory(ContentServer.shared().baseUrl() + "politics/no-such-story"))));
        // The event carries a slug-only story serialised to JSON, as a link click would; the pager
        // must move to that slug.
        View unknown = shownStory(home, "politics/no-such-story");
        AppRun.idleUntil("the load's end", () -> unknown.findViewById(R.id.sm_progress).getVisibility() == View.GONE);
        // The unknown story stays as it was built from the link, so its headline is still null
        // once the spinner has gone.
        assertEquals(null, home.storyPager().getCurrentlyVisibleFragment().getStory().headline());
    }

    private static View shownStory(HomeActivity home, String slug) {
        // The checks run left to right, and each null check guards the call after it. The pager,
        // its visible fragment and that fragment's view may all be missing while the pager is
        // still being built.
        AppRun.idleUntil("the story " + slug, () -> home.storyPager() != null && home.storyPager().getCurrentlyVisibleFragment() != null
                && slug.equals(home.storyPager().getCurrentlyVisibleFragment().getStory().slug())
                && home.storyPager().getCurrentlyVisibleFragment().getView() != null);
        return home.storyPager().getCurrentlyVisibleFragment().getView();
    }

    @Test
    public void eachTabListsItsContent() throws Exception {
        HomeActivity home = AppRun.launch(null);

        // The tab layout's first child is the strip that holds one TextView per tab; their texts
        // give the titles in tab order.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sm_viewpager_tab)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabStrip.getChildCount(); i++) titles.add(((TextView) tabStrip.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("TODAY", "INSTA", "WEEKEND", "MAGAZINE"), titles);

        List<Story> today = AppRun.stories(AppRun.tab(home, 0));
        // With four or more stories, the subscribe row (Story.INVALID_STORY) sits at index 3 of
        // TODAY.
        assertEquals(Story.INVALID_STORY, today.get(3));
        // The stories are read before the headline check so that the Insta list has loaded first.
        List<Story> insta = AppRun.stories(AppRun.tab(home, 1));
        assertEquals(AppRun.headlines(AppRun.server("api/v1/stories?section=Insta&limit=12")), AppRun.headlines(AppRun.tab(home, 1)));
        // the subscribe row of a list shorter than 4 comes last
        assertEquals(Story.INVALID_STORY, insta.get(insta.size() - 1));
        assertEquals(issues("weekend"), summaries(AppRun.issues(AppRun.tab(home, 2))));
        assertEquals(issues("monthly"), summaries(AppRun.issues(AppRun.tab(home, 3))));
    }

    /** A reload of TODAY that fails (here: the server has gone) ends the spinner. */
    @Test
    public void aFailedReloadEndsTheSpinner() {
        // The stories are loaded before the server is stopped, so that onRefresh is a reload and
        // not the first load.
        HomeScreenFragment today = (HomeScreenFragment) AppRun.tab(AppRun.launch(null), 0);
        AppRun.stories(today);
        ContentServer.shared().stop();
        try {
            today.onRefresh();
            View spinner = today.getView().findViewById(R.id.sm_progress);
            // The spinner shows at once on refresh; the failure must later set it to GONE.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            AppRun.idleUntil("the spinner to hide", () -> spinner.getVisibility() == View.GONE);
        } finally {
            ContentServer.shared();
        }
    }

    @Test
    public void theDrawerListsThePublishersMenu() throws Exception {
        HomeActivity home = AppRun.launch(null);

        // The expected menu is "Home" followed by each config menu title in order. Only that many
        // leading drawer items are compared, since the drawer can list more after them.
        List<String> menu = new ArrayList<>(Arrays.asList("Home"));
        for (JsonElement item : AppRun.server("api/v1/config").getAsJsonObject().getAsJsonObject("layout").getAsJsonArray("menu")) {
            menu.add(item.getAsJsonObject().get("title").getAsString());
        }
        assertEquals(menu, AppRun.drawer(home).subList(0, menu.size()));
    }

    private static List<String> issues(String tag) throws Exception {
        List<String> summaries = new ArrayList<>();
        // The weekend and monthly tabs list the summaries of the story collections for their tag,
        // up to 10.
        for (JsonElement issue : AppRun.server("api/v1/story-collections/content?tag=" + tag + "&limit=10")
                .getAsJsonObject().getAsJsonArray("story-collections")) {
            summaries.add(issue.getAsJsonObject().get("summary").getAsString());
        }
        // An empty server answer would make the tab comparison pass with nothing shown, so at
        // least one issue is required.
        assertTrue(summaries.size() > 0);
        return summaries;
    }

    private static List<String> summaries(List<StoryCollection> issues) {
        List<String> summaries = new ArrayList<>();
        for (StoryCollection issue : issues) summaries.add(issue.summary());
        return summaries;
    }
}
