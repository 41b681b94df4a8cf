/*
 * Opens lists over Home's tabs and checks what they hold and how Back unwinds them. The lists are
 * sections and tags from the drawer or a story, an author, searches and magazine issues. Each test
 * starts from a freshly launched HomeActivity and drives it the way its fragments do: drawer items
 * go through onNavItemSelected, and fragment events go onto fragmentEventSubject. Expected content
 * comes from AppRun.server for the same query. shown() waits until a container holds a visible
 * fragment with a view, and back() and search() idle the main looper so the fragment changes have
 * run before the next assertion.
 */
package com.beltemex.mobile.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.MagazineGalleryFragment;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.fragments.StoryListFragment;
import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.data.NavMenu;
import com.bridenia.core.story.Tag;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The lists Home opens over its tabs (section, tag, author, search, magazine issue) and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    /**
     * Builds the Tag, Author and StoryCollection payloads from small JSON strings, the form the
     * fragments' events carry.
     */
    private final Gson gson = new Gson();
    private HomeActivity home;

    @Before
    public void startHome() {
        // Each test gets its own launched Home, so back-stack state does not carry across tests.
        home = AppRun.launch(null);
    }

    /** Each list opens over what was shown, which hides; Back undoes one step at a time, to the tabs. */
    @Test
    public void drawerSectionsAndAStoryTagStackUpAndBackUndoesThem() throws Exception {
        drawer("Politics");
        Fragment section = shown(R.id.section_list_container);
        // Drawer lists use limit=50, unlike the tabs.
        assertEquals(AppRun.headlines(AppRun.server("api/v1/stories?section=Politics&limit=50")), AppRun.headlines(section));

        event(StoryFragment.EVENT_NAME_TAG_SELECTED, gson.fromJson("{\"name\":\"budget\"}", Tag.class));
        Fragment tag = shown(R.id.tag_list_container);
        assertEquals(AppRun.headlines(AppRun.server("api/v1/stories?tag=budget&limit=50")), AppRun.headlines(tag));
        // Opening the tag list hides the section list below it rather than removing it.
        assertTrue(section.isHidden());

        drawer("Economy");
        // The second section reuses the same fragment; only its content is reloaded, so headlines
        // are waited for and not read at once.
        assertSame(section, shown(R.id.section_list_container));
        List<String> economy = AppRun.headlines(AppRun.server("api/v1/stories?section=Economy&limit=50"));
        AppRun.idleUntil("Economy's stories", () -> AppRun.headlines(section).equals(economy));
        // The section list is raised over the tag list, so the order is now tag below section.
        assertTrue(tag.isHidden());

        // Each Back undoes one step: first the section's move over the tag, then the tag list,
        // then the section list. Home is still running at the end.
        back();
        assertFalse(tag.isHidden());
        assertTrue(section.isHidden());
        back();
        assertNull(home.getFragmentManager().findFragmentById(R.id.tag_list_container));
        assertFalse(section.isHidden());
        back();
        assertNull(home.getFragmentManager().findFragmentById(R.id.section_list_container));
        assertFalse(home.isFinishing());
    }

    /** Searching again shows the list that already shows: no step, so Back goes to the section, the tabs, then leaves. */
    @Test
    public void aSecondSearchIsNoBackStep() throws Exception {
        drawer("Politics");
        Fragment section = shown(R.id.section_list_container);
        search("xyzzy");
        // The first search adds the search list as a step.
        shown(R.id.search_stories_container);
        search("the");
        // The second search reuses the list already shown, so the section stays hidden beneath it
        // and no step is added.
        assertTrue(section.isHidden());

        back();
        assertNull(home.getFragmentManager().findFragmentById(R.id.search_stories_container));
        assertFalse(section.isHidden());
        back();
        assertNull(home.getFragmentManager().findFragmentById(R.id.section_list_container));
        back();
        // Three presses suffice: search, then section, then leaving Home from the tabs.
        assertTrue(home.isFinishing());
    }

    /** A second tag shows in the tag list already open, without the first tag's stories; Home recreated shows it again. */
    @Test
    public void aRecreatedHomeShowsTheTagChosenLast() throws Exception {
        // The activity is rebuilt through a controller so that recreate() can be called later; the
        // @Before Home is used only for its intent.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup();
        home = controller.get();
        Tag budget = gson.fromJson("{\"name\":\"budget\"}", Tag.class);
        event(StoryFragment.EVENT_NAME_TAG_SELECTED, budget);
        Fragment tag = shown(R.id.tag_list_container);
        // Lets budget's first load finish before the next reload starts.
        AppRun.headlines(tag);
        home.showTag(budget); // the list loads again; its answer comes back while the test reads the server
        List<String> longRead = AppRun.headlines(AppRun.server("api/v1/stories?tag=long-read&limit=50"));
        // The long-read request goes out while budget's reload is still in flight. The wait below
        // passes only if the late budget answer does not replace long-read's stories.
        home.showTag(gson.fromJson("{\"name\":\"long-read\"}", Tag.class)); // before that answer is handled
        AppRun.idleUntil("long-read's stories", () -> AppRun.headlines(tag).equals(longRead));

        // After recreation the tag list must be restored with the tag chosen last.
        home = controller.recreate().get();
        assertEquals(longRead, AppRun.headlines(shown(R.id.tag_list_container)));
    }

    @Test
    public void drawerTagShowsTheTagsStories() throws Exception {
        drawer("long-read");
        assertEquals(AppRun.headlines(AppRun.server("api/v1/stories?tag=long-read&limit=50")), AppRun.headlines(shown(R.id.tag_list_container)));
    }

    @Test
    public void authorCardShowsTheAuthorOverTheirStories() throws Exception {
        // The author event's payload is the server's author 201 parsed into Author.
        Author author = gson.fromJson(AppRun.server("api/v1/authors/201"), Author.class);
        event(StoryFragment.EVENT_NAME_AUTHOR_CLICKED, author);
        Fragment list = shown(R.id.author_stories_container);
        List<String> expected = AppRun.headlines(AppRun.server("api/v1/search?author-id=201&limit=50").getAsJsonObject()
                .getAsJsonObject("results").get("stories"));
        assertEquals(expected, AppRun.headlines(list));
        RecyclerView.Adapter<?> adapter = recycler(list).getAdapter();
        // One extra row, the author header, comes before the stories. For example, 5 stories give
        // 6 items, and rows 0 and 1 differ in view type.
        assertEquals(expected.size() + 1, adapter.getItemCount());
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
    }

    /** Ten a page: the second comes on scroll; the bar closes on submit; no match shows the no-results view. */
    @Test
    public void searchShowsMatchesPagesOnScrollAndNoResults() throws Exception {
        
        List<String> matches = AppRun.headlines(AppRun.server("api/v1/search?term=the&limit=50").getAsJsonObject()
                .getAsJsonObject("results").get("stories"));
        // More than 10 matches are needed so that a second page exists.
        assertTrue(matches.size() > 10);
        // An empty term is not submitted, so the bar stays open.
        search("");
        assertTrue(home.searchView.isSearchOpen());
        search("the");
        assertFalse(home.searchView.isSearchOpen());
        assertEquals(View.GONE, home.smContentBlur.getVisibility());
        Fragment results = shown(R.id.search_stories_container);
        // The first page holds the first 10 matches.
        assertEquals(matches.subList(0, 10), AppRun.headlines(results));

        RecyclerView recycler = recycler(results);
        // Scrolling to the last row asks for the next page. With 14 matches the list then holds
        // all 14; with 30 it holds the first 20.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        AppRun.idleUntil("the second page", () -> recycler.getAdapter().getItemCount() > 10);
        assertEquals(matches.subList(0, Math.min(20, matches.size())), AppRun.headlines(results));

        
        // A search with no matches reuses the same results fragment, empties its adapter and shows
        // the no-results view.
        search("xyzzy");
        View noResults = results.getView().findViewById(R.id.sm_no_res_found);
        AppRun.idleUntil("the no-results view", () -> noResults.getVisibility() == View.VISIBLE);
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertSame(results, home.getFragmentManager().findFragmentById(R.id.search_stories_container));

        
        // With the bar open, Back closes only the bar and leaves the results list shown.
        home.findViewById(R.id.search_icon).performClick();
        back();
        assertFalse(home.searchView.isSearchOpen());
        assertFalse(results.isHidden());
    }

    /** The WEEKEND tab's Read button opens the issue; a tapped story goes to Home as a story click. */
    @Test
    public void weekendIssueShowsItsStoriesAndATapOpensOne() throws Exception {
        Fragment gallery = AppRun.tab(home, 2);
        AppRun.idleUntil("the weekend issues", () -> gallery.getView() != null
                && gallery.getView().findViewById(R.id.sm_read_button).getVisibility() == View.VISIBLE);
        gallery.getView().findViewById(R.id.sm_read_button).performClick();
        Fragment issue = shown(R.id.magazine_stories_container);
        // Read opens the first weekend issue, so its stories are the first collection's "stories".
        JsonElement first = AppRun.server("api/v1/story-collections/content?tag=weekend&limit=1").getAsJsonObject()
                .getAsJsonArray("story-collections").get(0).getAsJsonObject().get("stories");
        assertEquals(AppRun.headlines(first), AppRun.headlines(issue));

        List<Object> clicked = new ArrayList<>();
        // Every STORY_CLICKED payload sent on the subject is collected, to see what the issue list
        // sends when a row is tapped.
        home.fragmentEventSubject.subscribe(event -> {
            if (StoryListFragment.EVENT_NAME_STORY_CLICKED.equals(event.first)) clicked.add(event.second);
        });
        RecyclerView recycler = recycler(issue);
        // Row 0 is the issue's header, so the first story sits at adapter position 1 and its click
        // carries stories(issue).get(0).
        AppRun.idleUntil("the rows", () -> recycler.findViewHolderForAdapterPosition(1) != null);
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sm_root_view).performClick();
        AppRun.idleUntil("the story click", () -> !clicked.isEmpty());
        assertEquals(AppRun.stories(issue).get(0), clicked.get(0));
    }

    @Test
    public void anIssueTheServerDoesNotKnowEndsTheSpinner() {
        // The server knows no issue 999; the failed load must still hide the spinner.
        event(MagazineGalleryFragment.EVENT_MAGAZINE_CLICKED, gson.fromJson("{\"id\":\"999\"}", StoryCollection.class));
        Fragment issue = shown(R.id.magazine_stories_container);
        View spinner = issue.getView().findViewById(R.id.sm_progress);
        AppRun.idleUntil("the spinner to hide", () -> spinner.getVisibility() == View.GONE);
    }

    @Test
    public void anIssueWhoseCoverFailsEndsTheHeadersProgress() {
        // Issue 401 is given a cover URL whose load fails; the header's own progress view must
        // still end as GONE.
        event(MagazineGalleryFragment.EVENT_MAGAZINE_CLICKED, gson.fromJson("{\"id\":\"401\",\"metadata\":{\"cover-image\":"
                + "{\"cover-image-url\":\"http://localhost:1/cover.png\"}}}", StoryCollection.class));
        RecyclerView recycler = recycler(shown(R.id.magazine_stories_container));
        AppRun.idleUntil("the header", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        View progress = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sm_progress);
        AppRun.idleUntil("the header's progress to hide", () -> progress.getVisibility() == View.GONE);
    }

    /**
     * Calls onNavItemSelected for each nav menu entry whose sectionName matches; if none matches
     * nothing happens, and the next shown() keeps waiting.
     */
    private void drawer(String sectionName) {
        for (NavMenu menu : Bridenia.publisherConfig().layout().navigationMenu()) {
            if (sectionName.equals(menu.sectionName())) home.onNavItemSelected(menu);
        }
    }

    private void event(String name, Object payload) {
        home.fragmentEventSubject.onNext(new Pair<>(name, payload));
    }

    /**
     * Clicks the icon to open the bar, enters the term and fires the search action as the keyboard
     * would. It then idles the main looper so the work posted by the submit has run.
     */
    private void search(String term) {
        home.findViewById(R.id.search_icon).performClick();
        EditText field = (EditText) home.findViewById(R.id.sm_search_text);
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    private void back() {
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A fragment counts as shown only when it exists, has its view and is not hidden. It is looked
     * up again after the wait because the container may have changed meanwhile.
     */
    private Fragment shown(int containerId) {
        AppRun.idleUntil("a list in its container", () -> {
            Fragment fragment = home.getFragmentManager().findFragmentById(containerId);
            return fragment != null && fragment.getView() != null && !fragment.isHidden();
        });
        return home.getFragmentManager().findFragmentById(containerId);
    }

    /**
     * Requires a fragment whose view has been created; every list here keeps its rows in
     * R.id.recycler.
     */
    private static RecyclerView recycler(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler);
    }
}
