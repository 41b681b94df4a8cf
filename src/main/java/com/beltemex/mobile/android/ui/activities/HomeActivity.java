package com.beltemex.mobile.android.ui.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.commons.JsonSerializer;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.data.NavMenu;
import com.bridenia.core.login.ProfileResponse;
import com.bridenia.core.login.SubscriptionResponse;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.core.story.Tag;
import com.bridenia.coreui.util.html.HtmlUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.ui.adapters.HomePagerAdapter;
import com.beltemex.mobile.android.ui.fragments.AuthorCollectionFragment;
import com.beltemex.mobile.android.ui.fragments.BaseFragment;
import com.beltemex.mobile.android.ui.fragments.MagazineCollectionFragment;
import com.beltemex.mobile.android.ui.fragments.MagazineGalleryFragment;
import com.beltemex.mobile.android.ui.fragments.SearchResultFragment;
import com.beltemex.mobile.android.ui.fragments.SectionListFragment;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.fragments.TagListFragment;
import com.beltemex.mobile.android.ui.fragments.StoryFragmentPager;
import com.beltemex.mobile.android.ui.fragments.StoryListFragment;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.beltemex.mobile.android.ui.views.NavDrawer;
import com.beltemex.mobile.android.ui.widget.CustomMaterialSearchView;
import com.beltemex.mobile.android.util.ColorCodes;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.DataBaseHelper;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * The main screen: the TODAY, INSTA, WEEKEND and MAGAZINE tabs in home_view_pager, the drawer with
 * the publisher's menu, and the containers over the tabs where the other screens open (a section,
 * a tag, an author, a search, a magazine issue, the story pager). Every fragment sends its events
 * to one subject; onFragmentEvent routes them by name.
 */
public class HomeActivity extends GooglePlusLoginActivity implements NavDrawer.OnNavMenuSelectedListener {
    public static final String TAG = HomeActivity.class.getSimpleName();
    /** Gson JSON of a Story to open. */
    public static final String EXTRA_STORY_JSON = TAG + ".storyJson";
    /** Gson JSON of a Section to open. */
    public static final String EXTRA_SECTION_JSON = TAG + ".sectionJson";
    /** A push's stories: a Parcelable SelectedStoryList, not JSON. */
    public static final String EXTRA_STORIES_JSON = TAG + ".storiesJson";
    /** SubscribeActivity and LoginActivity hand back "auth_token" (and "is_print_plan_selected"). */
    static final int REQUEST_CODE_SUBSCRIBE = 4098;
    static final int REQUEST_CODE_LOGIN = 4099;
    /** ProfileActivity answers RESULT_OK once it has saved the subscriptions it shows. */
    static final int REQUEST_CODE_PROFILE = 4101;
    /** NotificationActivity hands back the stories of a tapped story notification. */
    static final int REQUEST_CODE_NOTIFICATIONS = 4100;

    @Inject JsonSerializer jsonSerializer;
    @Inject ViewSubscriptions mSubscriptions;
    @Inject ColorCodes mColorCodes;

    FrameLayout sectionListContainer;
    ViewPager homeViewPager;
    FrameLayout storyItemContainer;
    FrameLayout storyPagerContainer;
    FrameLayout tagListContainer;
    FrameLayout searchStoriesContainer;
    FrameLayout authorStoriesContainer;
    FrameLayout magazineStoriesContainer;
    Toolbar toolbar;
    ImageView ivSubscribe;
    AppBarLayout smAppbar;
    TextView smTitleText;
    FrameLayout smTabHeader;
    CustomMaterialSearchView searchView;
    View smContentBlur;
    FloatingActionButton mFab;
    CoordinatorLayout smRootCoordinatorLayout;
    SmartTabLayout smViewpagerTab;

    /** Handed to every fragment this screen shows (onAttachFragment), restored ones included. */
    final PublishSubject<Pair<String, Object>> fragmentEventSubject = PublishSubject.create();
    NavDrawer navDrawer;
    HomePagerAdapter homePagerAdapter;
    private Unbinder unbinder;

    /** Each push stored or read changes the drawer's notifications count. */
    private final BroadcastReceiver notificationCountReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            navDrawer.refreshAdapter();
        }
    };

    private final Action1<Pair<String, Object>> fragmentEventHandler = new Action1<Pair<String, Object>>() {
        @Override public void call(Pair<String, Object> event) {
            onFragmentEvent(event.first, event.second);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SwarajyaApp) getApplicationContext())
                .getSwarajyaAppComponent(Bridenia.publisherConfig())
                .plus(new UiModule())
                .inject(this);

        navDrawer = new NavDrawer(this, this);
        navDrawer.onActivityCreate();
        setContentView(navDrawer.getNavigationView(R.layout.activity_home));
        unbinder = ButterKnife.bind(this);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(notificationCountReceiver, new IntentFilter(Constants.UPDATE_NOTIFICATION_COUNT));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(new DrawerArrowDrawable(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                navDrawer.showNavDrawer();
            }
        });
        navDrawer.setNavMenu(homeNavMenu());
        ivSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openSubscribe();
            }
        });

        homePagerAdapter = new HomePagerAdapter(getFragmentManager(), fragmentEventSubject);
        homeViewPager.setAdapter(homePagerAdapter);
        smViewpagerTab.setViewPager(homeViewPager);
        mSubscriptions.add(fragmentEventSubject, fragmentEventHandler);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Story story = storyPager().getCurrentlyVisibleFragment().getStory();
                share(story.headline(), getString(R.string.qs_base_url) + story.slug());
            }
        });
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override public void onBackStackChanged() {
                mFab.setVisibility(storyPager() != null ? View.VISIBLE : View.GONE);
            }
        });

        if (savedInstanceState == null) {
            openFromIntent(getIntent());
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setEventSubject(fragmentEventSubject);
        } else if (fragment instanceof StoryFragmentPager) {
            ((StoryFragmentPager) fragment).setFragmentEventSubject(fragmentEventSubject);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        navDrawer.onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationCountReceiver);
        unbinder.unbind();
    }

    /**
     * What Splash, a push or another screen asks Home to open: a section (EXTRA_SECTION_JSON) or a
     * story (EXTRA_STORY_JSON). A push's stories (EXTRA_STORIES_JSON, Constants.notificationTypeHome)
     * are read here too.
     */
    void openFromIntent(Intent intent) {
        String sectionJson = intent.getStringExtra(EXTRA_SECTION_JSON);
        if (sectionJson != null) {
            showSection(jsonSerializer.fromJson(sectionJson, Section.class));
        }
        String storyJson = intent.getStringExtra(EXTRA_STORY_JSON);
        if (storyJson != null) {
            showStories(selected(Collections.singletonList(jsonSerializer.fromJson(storyJson, Story.class)), 0));
        }
        SelectedStoryList pushedStories = intent.getParcelableExtra(EXTRA_STORIES_JSON);
        if (pushedStories != null) {
            showStories(pushedStories);
        }
        String homeNotificationId = intent.getStringExtra(Constants.notificationTypeHome);
        if (homeNotificationId != null) {
            // A push about no story opens Home itself, so it has been read.
            DataBaseHelper.getInstance(this).deleteReadNotification(DataBaseHelper.NOTIFICATION_ID, homeNotificationId);
        }
    }

    /**
     * Routes the fragments' events by name (StoryListFragment.EVENT_NAME_STORY_CLICKED,
     * MagazineGalleryFragment.EVENT_MAGAZINE_CLICKED, StoryFragment.EVENT_*): each screen Home
     * opens adds its branch here.
     */
    @SuppressWarnings("unchecked")
    void onFragmentEvent(String name, Object payload) {
        if (StoryFragment.EVENT_SUBSCRIPTION_SUBSCRIBE_CLICKED.equals(name)) {
            openSubscribe();
        } else if (StoryFragment.EVENT_SUBSCRIPTION_LOGIN_CLICKED.equals(name)) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
        }
        if (StoryListFragment.EVENT_NAME_STORY_CLICKED.equals(name)) {
            showStories(storiesAround((Story) payload));
        } else if (StoryFragment.EVENT_NAME_LATEST_CLICKED.equals(name)) {
            Pair<List<Story>, Integer> latest = (Pair<List<Story>, Integer>) payload;
            showStories(selected(latest.first, latest.second));
        } else if (StoryFragment.EVENT_NAME_STORY_URL_CLICKED.equals(name)) {
            showStories(selected(Collections.singletonList(jsonSerializer.fromJson((String) payload, Story.class)), 0));
        } else if (StoryFragment.EVENT_NAME_STORY_ELEM_CLICKED.equals(name)) {
            startActivity(new Intent(this, YoutubePlayerActivity.class)
                    .putExtra(YoutubePlayerActivity.INTENT_EXTRA_STORY, Parcels.wrap(storyPager().getCurrentlyVisibleFragment().getStory()))
                    .putExtra(YoutubePlayerActivity.INTENT_EXTRA_STORY_ELEM, Parcels.wrap((StoryElement) payload)));
        } else if (StoryFragment.EVENT_SNAPSHOT_SHARE.equals(name)) {
            share(storyPager().getCurrentlyVisibleFragment().getStory().headline(), ((TextView) payload).getText().toString());
        } else if (StoryFragment.EVENT_NAME_DISQUS_CLICKED.equals(name)) {
            HtmlUtils.openInBrowser(Uri.parse((String) payload), this);
        }
        if (MagazineGalleryFragment.EVENT_MAGAZINE_CLICKED.equals(name)) {
            showMagazine((StoryCollection) payload);
        } else if (StoryFragment.EVENT_NAME_TAG_SELECTED.equals(name)) {
            showTag((Tag) payload);
        } else if (StoryFragment.EVENT_NAME_AUTHOR_CLICKED.equals(name)) {
            showAuthor((Author) payload);
        }
    }

    /**
     * Shows a section's stories in section_list_container, over the tabs (Back returns to them).
     */
    void showSection(Section section) {
        SectionListFragment fragment = (SectionListFragment) getFragmentManager()
                .findFragmentById(R.id.section_list_container);
        if (fragment != null) {
            fragment.updateSection(section);
        }
        showList(R.id.section_list_container, fragment == null ? SectionListFragment.create(section) : null);
    }

    /** A story's tag or the drawer's: the tag's stories in tag_list_container. */
    void showTag(Tag tag) {
        TagListFragment fragment = (TagListFragment) getFragmentManager().findFragmentById(R.id.tag_list_container);
        if (fragment != null) {
            fragment.updateTag(tag);
        }
        showList(R.id.tag_list_container, fragment == null ? TagListFragment.create(tag) : null);
    }

    /** A story's author card: the author and their stories in author_stories_container. */
    void showAuthor(Author author) {
        AuthorCollectionFragment fragment = (AuthorCollectionFragment) getFragmentManager().findFragmentById(R.id.author_stories_container);
        if (fragment != null) {
            fragment.setAuthor(author);
        }
        showList(R.id.author_stories_container, fragment == null ? AuthorCollectionFragment.create(author) : null);
    }

    /** A magazine issue from the WEEKEND or MAGAZINE tab: its stories in magazine_stories_container. */
    void showMagazine(StoryCollection magazine) {
        MagazineCollectionFragment fragment = (MagazineCollectionFragment) getFragmentManager().findFragmentById(R.id.magazine_stories_container);
        if (fragment != null) {
            fragment.setMagazine(magazine);
        }
        showList(R.id.magazine_stories_container, fragment == null ? MagazineCollectionFragment.create(magazine) : null);
    }

    /** The search bar's query: the matching stories in search_stories_container. */
    void showSearchResults(String query) {
        SearchResultFragment fragment = (SearchResultFragment) getFragmentManager().findFragmentById(R.id.search_stories_container);
        if (fragment != null) {
            fragment.setSearchTerm(query);
        }
        showList(R.id.search_stories_container, fragment == null ? SearchResultFragment.create(query) : null);
    }

    /**
     * One Back step: the list made the first time goes into its container (else the one there
     * shows again), and what the other containers show over the tabs hides. Back undoes the step;
     * a list that already shows alone is no step.
     */
    void showList(int containerId, Fragment created) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int id : new int[]{R.id.section_list_container, R.id.tag_list_container, R.id.author_stories_container,
                R.id.magazine_stories_container, R.id.search_stories_container, R.id.story_pager_container}) {
            Fragment shown = getFragmentManager().findFragmentById(id);
            if (shown != null && !shown.isHidden() && id != containerId) transaction.hide(shown);
        }
        Fragment existing = getFragmentManager().findFragmentById(containerId);
        if (created != null) {
            transaction.add(containerId, created);
        } else if (existing.isHidden()) {
            transaction.show(existing);
        }
        if (!transaction.isEmpty()) transaction.addToBackStack(null).commit();
    }

    /**
     * Opens the stories, at their selected one, in the story pager (story_pager_container).
     */
    void showStories(SelectedStoryList stories) {
        StoryFragmentPager pager = (StoryFragmentPager) getFragmentManager()
                .findFragmentById(R.id.story_pager_container);
        if (pager != null) {
            pager.setSelectedStoryList(stories);
            if (pager.isHidden()) showList(R.id.story_pager_container, null);
        } else {
            pager = new StoryFragmentPager();
            pager.setArguments(StoryFragmentPager.buildArguments(stories));
            getFragmentManager().beginTransaction()
                    .add(R.id.story_pager_container, pager)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /** The story pager while it shows (not hidden under a list opened from a story), else null. */
    StoryFragmentPager storyPager() {
        Fragment pager = getFragmentManager().findFragmentById(R.id.story_pager_container);
        return pager == null || pager.isHidden() ? null : (StoryFragmentPager) pager;
    }

    static SelectedStoryList selected(List<Story> items, int position) {
        SelectedStoryList stories = new SelectedStoryList();
        stories.mItems = items;
        stories.mSelectedPosition = position;
        return stories;
    }

    /**
     * The stories of the list the story was tapped in (a container's list over the tabs, or a
     * tab's), so the pager swipes through them; the story alone if no list shows it.
     */
    SelectedStoryList storiesAround(Story story) {
        List<Fragment> lists = new ArrayList<>();
        for (int container : new int[]{R.id.section_list_container, R.id.tag_list_container, R.id.author_stories_container,
                R.id.search_stories_container, R.id.magazine_stories_container}) {
            lists.add(getFragmentManager().findFragmentById(container));
        }
        for (int i = 0; i < homePagerAdapter.getCount(); i++) {
            lists.add(getFragmentManager().findFragmentByTag(homePagerAdapter.getTag(i)));
        }
        for (Fragment list : lists) {
            if (list instanceof StoryListFragment) {
                List<Story> shown = ((StoryListFragment) list).getAdapter().getStoryList();
                if (shown != null && shown.contains(story)) {
                    shown.removeAll(Collections.singleton(Story.INVALID_STORY));
                    return selected(shown, shown.indexOf(story));
                }
            }
        }
        return selected(Collections.singletonList(story), 0);
    }

    /** Sharing (the story's link from the share button, a snapshot's text), to whichever app the user picks. */
    void share(String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, getString(R.string.sm_share)));
    }

    /** The drawer's Home entry, matched by its title. */
    private NavMenu homeNavMenu() {
        NavMenu home = new NavMenu();
        home.title(getString(R.string.sm_home_title_text));
        return home;
    }

    @Override
    public void onNavItemSelected(NavMenu selectedNavMenu) {
        navDrawer.setNavMenu(selectedNavMenu);
        if (selectedNavMenu.isTypeSection()) {
            showSection(selectedNavMenu.section());
        } else if (selectedNavMenu.isTypeTag()) {
            showTag(new Tag(selectedNavMenu.sectionName()));
        } else if (getString(R.string.sm_home_title_text).equals(selectedNavMenu.title())) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The drawer's application items (login, subscribe, profile, notifications, settings, logout):
     * each screen adds its branch here.
     */
    @Override
    public void onApplicationItemSelected(String selectedItem) {
        if (getString(R.string.sm_nav_login).equals(selectedItem)) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_CODE_LOGIN);
        }
        if (getString(R.string.sm_nav_profile).equals(selectedItem)) {
            startActivityForResult(new Intent(this, ProfileActivity.class), REQUEST_CODE_PROFILE);
        }
        if (getString(R.string.sm_nav_subscribe).equals(selectedItem)) {
            openSubscribe();
        }
        if (getString(R.string.sm_nav_notifications).equals(selectedItem)) {
            startActivityForResult(new Intent(this, NotificationActivity.class), REQUEST_CODE_NOTIFICATIONS);
        }
        if (getString(R.string.sm_nav_settings).equals(selectedItem)) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        if (getString(R.string.sm_nav_logout).equals(selectedItem)) {
            SwarajyaLoginStateManager.logout(this);
            plusLoginManager.logOutOfGoogle();
            loginStateChanged();
        }
    }

    void openSubscribe() {
        startActivityForResult(new Intent(this, SubscribeActivity.class), REQUEST_CODE_SUBSCRIBE);
    }

    /**
     * A subscription or sign-in saves the token it returns; a print plan then asks for the
     * delivery address in ProfileActivity's subscription flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_SUBSCRIBE || requestCode == REQUEST_CODE_LOGIN) && resultCode == RESULT_OK) {
            SwarajyaLoginStateManager.saveAuthToken(this, data.getStringExtra("auth_token"));
            refreshProfile();
            if (data.getBooleanExtra(Constants.IS_PRINT_PLAN_SELECTED, false)) {
                startActivity(new Intent(this, ProfileActivity.class).putExtra(Constants.PROFILE_SUBSCRIPTION_FLOW, true));
            }
        }
        if (requestCode == REQUEST_CODE_NOTIFICATIONS && resultCode == RESULT_OK
                && data.getParcelableExtra(Constants.notificationStoryList) != null) {
            showStories((SelectedStoryList) data.getParcelableExtra(Constants.notificationStoryList));
        }
        if (requestCode == REQUEST_CODE_PROFILE && resultCode == RESULT_OK) {
            navDrawer.refreshAdapter();
        }
    }

    /**
     * The signed-in user's subscriptions and profile, read into SwarajyaLoginStateManager; then the
     * drawer and the story lists follow them.
     */
    void refreshProfile() {
        String authToken = SwarajyaLoginStateManager.getAuthToken(this);
        Observable.zip(Bridenia.loginCalls().subscriptionRequest().authToken(authToken).asObservable(),
                Bridenia.loginCalls().profileMetadataRequest().authToken(authToken).asObservable(),
                new Func2<SubscriptionResponse, ProfileResponse, ProfileResponse>() {
                    @Override public ProfileResponse call(SubscriptionResponse subscriptions, ProfileResponse profile) {
                        SwarajyaLoginStateManager.saveUserProfile(HomeActivity.this, subscriptions);
                        SwarajyaLoginStateManager.saveUserProfile(HomeActivity.this, profile);
                        return profile;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProfileResponse>() {
                    @Override public void call(ProfileResponse profile) {
                        loginStateChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable e) {
                        Timber.e(e, "The profile could not be refreshed");
                    }
                });
    }

    /** The drawer (its header and items) and the story lists (Constants.EVENT_PROFILE_DATA) follow the login state. */
    void loginStateChanged() {
        navDrawer.refreshAdapter();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.EVENT_PROFILE_DATA));
    }

    void onSearchClick() {
        searchView.setOnQueryTextListener(new CustomMaterialSearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                showSearchResults(query);
                return false;
            }
        });
        searchView.setOnSearchViewListener(new CustomMaterialSearchView.SearchViewListener() {
            @Override public void onSearchViewShown() {
                smContentBlur.setVisibility(View.VISIBLE);
            }

            @Override public void onSearchViewClosed() {
                smContentBlur.setVisibility(View.GONE);
            }
        });
        searchView.showSearch();
    }

    /** Back closes the search bar first; then the story on show may take it; else it undoes the last list or story shown (the tabs at last). */
    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }
        if (storyPager() != null && storyPager().handleBackPressed()) return;
        if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
    }
}
