/*
 * Shows the stories of the "Insta" section as a paged list built like the home feed. The first
 * page goes through StoryListObserver. When a result arrives while the inherited loading flag is
 * set, an endless scroll listener is attached, and it requests later pages into the same observer.
 * Users who are not subscribed get one subscribe row, inserted only while the adapter is still
 * empty. Each page is written to the same preference key, and the list is saved in the same
 * instance-state key, that HomeScreenFragment uses. Between onResume and onPause, a local
 * profile-data broadcast triggers a refresh.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridenia.core.Bridenia;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.FeaturedAdapter;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.ui.adapters.SubscribeClickListener;
import com.beltemex.mobile.android.ui.model.StoryListParcel;
import com.beltemex.mobile.android.ui.widget.EndlessRecyclerOnScrollListener;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class InstaSectionFragment extends StoryListFragment {

  /**
   * Same value as HomeScreenFragment.KEY_FEATURED_LIST, so both fragments write one preference
   * entry in "swarajya-app".
   */
  public static final String KEY_FEATURED_LIST = "featured_list";
  /**
   * The state key reuses "Home", so it is identical to the home fragment's key.
   */
  private static final String KEY_HOME = "Home";
  /**
   * Section name sent with every request, both the first page and the later ones.
   */
  public static String INSTA_SECTION = "Insta";
  Gson gson;
  /**
   * The last pager that was attached, removed again by onRefresh.
   */
  RecyclerView.OnScrollListener recyclerOnScrollListener;
  SharedPreferences sharedPreferences;
  private FeaturedAdapter storiesListAdapter;
  StoryListObserver storyListObserver;
  private BroadcastReceiver profileInfoReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      Timber.d("Got message: " + intent.getStringExtra("extra_profile_data"));
      onRefresh();
    }
  };

  public InstaSectionFragment() {
  }

  public static InstaSectionFragment create() {
    return new InstaSectionFragment();
  }

  private RecyclerView.OnScrollListener getEndlessScrollListener() {
    return new EndlessRecyclerOnScrollListener() {
      // The offset is limit times the page number; with the 12 that startLoading sets, page 2
      // starts at 24.
      @Override public void onLoadMore(int current_page) {
        Bridenia.story()
            .getStories()
            .section(INSTA_SECTION)
            .offset(limit * current_page)
            .limit(limit)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(storyListObserver);
      }
    };
  }

  private void registerReceivers() {
    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(profileInfoReceiver,
            new IntentFilter("event_profile_data_recieved"));
  }

  private void saveToSharedPrefs(List<Story> storyList) {
    StoriesList list = new StoriesList(storyList);
    String jsonString = gson.toJson(list);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(KEY_FEATURED_LIST, jsonString);
    editor.commit();
  }

  private void unregisterReceivers() {
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileInfoReceiver);
  }

  @Override public StoriesListAdapter getAdapter() {
    return storiesListAdapter;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    screenName = getString(R.string.home_screen);
    sharedPreferences =
        getActivity().getApplicationContext().getSharedPreferences("swarajya-app", Context.MODE_PRIVATE);
    gson = new GsonBuilder().create();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // startLoading replaces this with 12 before the first request goes out.
    limit = 20;
    if (savedInstanceState != null) {
      StoryListParcel cachedStories = restoreInstanceState(savedInstanceState);
      if (cachedStories != null) storyList = cachedStories.mStories.mItems;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onPause() {
    unregisterReceivers();
    super.onPause();
  }

  @Override public void onRefresh() {
    Timber.i("Refreshing List");
    // Unlike HomeScreenFragment, no notifyDataSetChanged call is made here. The first page adds
    // a new pager, so the old one goes.
    recyclerView.removeOnScrollListener(recyclerOnScrollListener);
    // The adapter is emptied so the next first page is seen as first, with getItemCount() at 0,
    // and gets the subscribe row.
    storiesListAdapter.clearData();
    // A restored list is dropped too, so the first page is fetched again.
    storyList.clear();
    startLoadingIfInternetAvailable();
  }

  @Override public void onResume() {
    registerReceivers();
    super.onResume();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    StoryListParcel cacheParcel = new StoryListParcel();
    cacheParcel.mStories = new StoriesList(storyList);
    outState.putParcelable(KEY_HOME + KEY_HOME.hashCode(), Parcels.wrap(cacheParcel));
    super.onSaveInstanceState(outState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public StoryListParcel restoreInstanceState(Bundle state) {
    StoryListParcel cacheParcel = null;
    String stateKey = KEY_HOME + KEY_HOME.hashCode();
    if (state.containsKey(stateKey)) {
      cacheParcel = Parcels.unwrap(state.getParcelable(stateKey));
    }
    return cacheParcel;
  }

  @Override public void setStoriesPerPage(int storiesPerPage) {
    this.limit = storiesPerPage;
  }

  @Override public void setupRecyclerView(RecyclerView recyclerView) {
    if (recyclerView != null) {
      storiesListAdapter = new FeaturedAdapter(recyclerView.getContext());
      storiesListAdapter.setSubscribeClickListener(
          new SubscribeClickListener() {
            @Override public void subscribeClicked() {
              fragmentEventSubject.onNext(
                  new Pair<>(StoryFragment.EVENT_SUBSCRIPTION_SUBSCRIBE_CLICKED,
                      "subscribe"));
            }
          }
      );
      storyListObserver = new StoryListObserver();
      // All items come from one section, so the adapter is told not to show the section name.
      storiesListAdapter.hideSectionName = true;
      storiesListAdapter.setStoryClickEventSubject(clickedStorySubject);
      recyclerView.setAdapter(storiesListAdapter);
    }
  }

  @Override public void startLoading() {
    setStoriesPerPage(12);
    // The spinner is shown in both branches; the restored branch hides it again at once.
    showProgressBar(true);
    if (storyList.isEmpty()) {
      showProgressBar(true);
      Bridenia.story()
          .getStories()
          .section(INSTA_SECTION)
          .limit(limit)
          .asObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(storyListObserver);
    } else {
      // A restored list is already at hand, so no request is made.
      showProgressBar(false);
      // The subscribe row goes into a copy, so the kept (and saved) list holds only stories.
      List<Story> shown = new ArrayList<>(storyList);
      if (!SwarajyaLoginStateManager.isUserSubscribed(getActivity().getApplicationContext())) {
        // Non-subscribers get Story.INVALID_STORY (the subscribe row) at index 3, or last in a
        // shorter list.
        shown.add(Math.min(3, shown.size()), Story.INVALID_STORY);
        storiesListAdapter.setUserSubscribed(false);
      } else {
        storiesListAdapter.setUserSubscribed(true);
      }
      storiesListAdapter.add(shown);
      storiesListAdapter.notifyItemRangeChanged(0, shown.size());
    }
  }

  /**
   * Handles the first page and every later page.
   */
  class StoryListObserver implements Observer<List<Story>> {

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
      e.printStackTrace();
      // Nothing is shown once the fragment is detached and its views are unbound.
      if (!isAdded()) return;
      showProgressBar(false);
      if (e instanceof SocketTimeoutException) {
        showNoInternetConnectionSnackbar();
      }
    }

    @Override public void onNext(List<Story> storyList) {
      // A page that arrives after the fragment is detached (its views unbound) is dropped.
      if (!isAdded()) return;
      // A new pager is attached each time a result comes in while loading is set.
      if (loading) {
        recyclerOnScrollListener = getEndlessScrollListener();
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
      }
      showProgressBar(false);
      if (!SwarajyaLoginStateManager.isUserSubscribed(getActivity().getApplicationContext())) {
        // One subscribe row, on the first page, as in startLoading.
        if (storiesListAdapter.getItemCount() == 0) {
          storyList.add(Math.min(3, storyList.size()), Story.INVALID_STORY);
        }
        storiesListAdapter.setUserSubscribed(false);
      } else {
        storiesListAdapter.setUserSubscribed(true);
      }
      // Each call replaces the stored entry, so the preferences hold only the latest page.
      saveToSharedPrefs(storyList);
      // Pages are appended after what the adapter already holds.
      InstaSectionFragment.this.storiesListAdapter.add(storyList);
    }
  }
}
