package com.beltemex.mobile.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.beltemex.mobile.android.ui.activities.SplashActivity;
import com.beltemex.mobile.android.ui.adapters.HomePagerAdapter;
import com.beltemex.mobile.android.ui.adapters.LayoutAdapter;
import com.beltemex.mobile.android.ui.adapters.NavDrawerAdapter;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.util.CheckStoryAccess;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.ReleaseGoogleAdsDelegate;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.bridenia.core.Bridenia;
import com.bridenia.core.BrideniaConfig;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.story.Story;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ContentServer;

/**
 * Starts the app the way the system does, for tests and the start command: the stand-in server,
 * SplashActivity from the launcher (or a link), then the HomeActivity Splash starts; and reads
 * what Home shows.
 */
public final class AppRun {
    private static final long TIMEOUT_MS = 30000;
    private static final String[] TAB_TAGS = {HomePagerAdapter.TAG_HOME, HomePagerAdapter.TAG_INSTA,
            HomePagerAdapter.TAG_WEEKEND, HomePagerAdapter.TAG_MAGAZINE};

    private AppRun() {
    }

    /** Runs the main looper (its clock too, for delayed posts) until done holds. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The SDK connected to the stand-in server (qs_base_url on the default port), as SplashActivity leaves it. */
    public static void connectSdk() {
        Application app = RuntimeEnvironment.getApplication();
        Bridenia.init(BrideniaConfig.builder(app).baseUrl(ContentServer.shared().baseUrl())
                .googleAdsDelegate(new ReleaseGoogleAdsDelegate(app)).build());
        idleUntil("the SDK", () -> Bridenia.status() == Bridenia.CONNECTED);
    }

    /** A reader who is not subscribed and has read this period's free stories. */
    public static void freeStoriesUsed(Context context) {
        CheckStoryAccess.checkStoryAccess = null;
        SwarajyaLoginStateManager.getSharedPreferences(context).edit()
                .putLong(Constants.KEY_FREE_ARTICLE_START_DATE, System.currentTimeMillis())
                .putStringSet(Constants.KEY_FREE_ARTICLE_IDS, new HashSet<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7")))
                .apply();
    }

    /** SplashActivity (resumed) with this intent; null is the launcher's. Starts the server. */
    public static ActivityController<SplashActivity> splash(Intent intent) {
        ContentServer.shared();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** The next activity this one starts, once it starts one. */
    public static Intent started(Activity activity) {
        Intent[] started = new Intent[1];
        idleUntil(activity.getClass().getSimpleName() + " to start an activity",
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Splash with this intent (null: the launcher's), then the Home it starts. */
    public static HomeActivity launch(Intent intent) {
        ActivityController<SplashActivity> splash = splash(intent);
        Intent home = started(splash.get());
        splash.pause().stop().destroy();
        if (!HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("Splash started " + home);
        }
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** Selects Home's tab at this position and returns its fragment. */
    public static Fragment tab(HomeActivity home, int position) {
        ((ViewPager) home.findViewById(R.id.home_view_pager)).setCurrentItem(position);
        idleUntil("tab " + position, () -> home.getFragmentManager().findFragmentByTag(TAB_TAGS[position]) != null);
        return home.getFragmentManager().findFragmentByTag(TAB_TAGS[position]);
    }

    /** The stories a list fragment shows (placeholder rows included), once it shows some. */
    public static List<Story> stories(Fragment fragment) {
        StoriesListAdapter adapter = (StoriesListAdapter) loaded(fragment, R.id.recycler);
        return adapter.getStoryList();
    }

    /** The headlines a list fragment shows (its placeholder rows have none). */
    public static List<String> headlines(Fragment fragment) {
        List<String> headlines = new ArrayList<>();
        for (Story story : stories(fragment)) {
            if (story.headline() != null) headlines.add(story.headline());
        }
        return headlines;
    }

    /** The headlines of the server's stories (a JSON array of them), which holds some. */
    public static List<String> headlines(JsonElement stories) {
        List<String> headlines = new ArrayList<>();
        for (JsonElement story : stories.getAsJsonArray()) headlines.add(story.getAsJsonObject().get("headline").getAsString());
        assertTrue(headlines.size() > 0);
        return headlines;
    }

    /** The issues a magazine gallery shows, once it shows some. */
    public static List<StoryCollection> issues(Fragment gallery) {
        LayoutAdapter adapter = (LayoutAdapter) loaded(gallery, R.id.sm_viewpager);
        List<StoryCollection> issues = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) issues.add(adapter.getItem(i));
        return issues;
    }

    /** The drawer's item rows: the menu (Home first), then the app's items. */
    public static List<String> drawer(HomeActivity home) {
        ListAdapter adapter = ((ListView) home.findViewById(R.id.sm_nav_drawer_list)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == NavDrawerAdapter.VIEW_TYPE_ITEM) items.add((String) adapter.getItem(i));
        }
        return items;
    }

    /** Picks this item of Home's drawer; what Home starts for it. */
    public static ShadowActivity.IntentForResult select(HomeActivity home, String item) {
        ListView drawer = (ListView) home.findViewById(R.id.sm_nav_drawer_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (item.equals(drawer.getAdapter().getItem(i))) {
                drawer.performItemClick(null, i, i);
                return shadowOf(home).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError(item + " is not in the drawer");
    }

    /** GET of the stand-in server's path, as JSON. */
    public static JsonElement server(String path) throws IOException {
        URL url = new URL(ContentServer.shared().baseUrl() + path);
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private static RecyclerView.Adapter<?> loaded(Fragment fragment, int recyclerId) {
        idleUntil("items in " + fragment, () -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(recyclerId)).getAdapter().getItemCount() > 0);
        return ((RecyclerView) fragment.getView().findViewById(recyclerId)).getAdapter();
    }
}
