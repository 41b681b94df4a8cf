/*
 * Shows the home feed as one unpaged request of 12 stories from Bridenia.story().getStories(). The
 * result goes through StoryListObserver into a FeaturedAdapter, with a subscribe row for users who
 * are not subscribed. Each fetched list is written as JSON to shared preferences. The shown list
 * is saved in the instance state under a fixed key, and a restored list is shown without a
 * request. Between onResume and onPause, a local broadcast receiver refreshes the feed when
 * profile data arrives. onActivityCreated must run before a result arrives, because
 * saveToSharedPrefs uses the gson and preferences it sets.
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
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.DataComponent;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.FeaturedAdapter;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.ui.adapters.SubscribeClickListener;
import com.beltemex.mobile.android.ui.model.StoryListParcel;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class HomeScreenFragment extends StoryListFragment {

  /**
   * Preference key for the JSON of the most recently fetched list.
   */
  public static final String KEY_FEATURED_LIST = "featured_list";
  /**
   * The state key is this string followed by its own hashCode, so it never changes between save
   * and restore.
   */
  private static final String KEY_HOME = "Home";
  DataComponent dataComponent;
  Gson gson;
  SharedPreferences sharedPreferences;
  private FeaturedAdapter storiesListAdapter;
  StoryListObserver storyListObserver;
  private BroadcastReceiver profileInfoReceiver = new BroadcastReceiver() {
    // Any local broadcast with the action "event_profile_data_recieved" triggers a full refresh.
    @Override public void onReceive(Context context, Intent intent) {
      Timber.d("Got message: " + intent.getStringExtra("extra_profile_data"));
      onRefresh();
    }
  };

  public HomeScreenFragment() {
  }

  public static HomeScreenFragment create() {
    return new HomeScreenFragment();
  }

  private void registerReceivers() {
    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(profileInfoReceiver,
            new IntentFilter("event_profile_data_recieved"));
  }

  /**
   * The list arrives from onNext with the subscribe row already added, so the stored JSON includes
   * it. commit writes synchronously.
   */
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
    // Set before the restore; startLoading sets 12 again before any request.
    limit = 12;
    if (savedInstanceState != null) {
      StoryListParcel cachedStories = restoreInstanceState(savedInstanceState);
      if (cachedStories != null) {
        storyList = cachedStories.mStories.mItems;
      }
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
    // The adapter is emptied and redrawn before the reload starts. A restored list is dropped too,
    // so the stories are fetched again.
    storiesListAdapter.clearData();
    storyList.clear();
    storiesListAdapter.notifyDataSetChanged();
    startLoadingIfInternetAvailable();
  }

  @Override public void onResume() {
    registerReceivers();
    super.onResume();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    StoryListParcel cacheParcel = new StoryListParcel();
    cacheParcel.mStories = new StoriesList(storyList);
    // Built the same way as the key in restoreInstanceState, so the two always match.
    outState.putParcelable(KEY_HOME + KEY_HOME.hashCode(), Parcels.wrap(cacheParcel));
    super.onSaveInstanceState(outState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Returns null when the bundle holds no saved list.
   */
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

  /**
   * The adapter and observer are created only when a recycler view is passed in; otherwise
   * getAdapter returns null.
   */
  @Override public void setupRecyclerView(RecyclerView recyclerView) {

    if (recyclerView != null) {
      storiesListAdapter = new FeaturedAdapter(recyclerView.getContext());
      storiesListAdapter.setSubscribeClickListener(
          new SubscribeClickListener() {
            @Override public void subscribeClicked() {
              // fragmentEventSubject must already be set through setEventSubject, or the subscribe
              // click throws.
              fragmentEventSubject.onNext(
                  new Pair<>(StoryFragment.EVENT_SUBSCRIPTION_SUBSCRIBE_CLICKED,
                      "subscribe"));
            }
          }
      );
      storyListObserver = new StoryListObserver();
      storiesListAdapter.setStoryClickEventSubject(clickedStorySubject);
      recyclerView.setAdapter(storiesListAdapter);
    }
  }

  @Override public void startLoading() {
    // The page view is reported only while Bridenia reports a connection.
    if (Bridenia.status() == Bridenia.CONNECTED) {
      Bridenia.brideniaAnalyticsService().notifySectionVisitPageView(Section.HOME);
    }
    setStoriesPerPage(12);
    if (storyList.isEmpty()) {
      showProgressBar(true);
      // Only the first 12 stories are requested; no pager is attached in this fragment.
      Bridenia.story()
          .getStories()
          .limit(limit)
          .asObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(storyListObserver);
    } else {
      // The subscribe row goes into a copy, so the kept (and saved) list holds only stories.
      List<Story> shown = new ArrayList<>(storyList);
      if (!SwarajyaLoginStateManager.isUserSubscribed(getActivity().getApplicationContext())) {
        // For users who are not subscribed, Story.INVALID_STORY (the subscribe row) goes in at
        // index 3, or last in a shorter list.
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
   * Handles the single home request.
   */
  class StoryListObserver implements Observer<List<Story>> {

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {
      e.printStackTrace();
      // As in onNext, nothing is shown once the fragment is detached.
      if (!isAdded()) return;
      showProgressBar(false);
      // Only a socket timeout also shows the no-connection snackbar. Other errors only stop the
      // spinner.
      if (e instanceof SocketTimeoutException) {
        // The snackbar comes from the inherited StoryListFragment.
        showNoInternetConnectionSnackbar();
      }
    }

    @Override public void onNext(List<Story> storyList) {
      if (isAdded()) {
        showProgressBar(false);
        if (!SwarajyaLoginStateManager.isUserSubscribed(getActivity().getApplicationContext())) {
          // The same insert as in startLoading.
          storyList.add(Math.min(3, storyList.size()), Story.INVALID_STORY);
          storiesListAdapter.setUserSubscribed(false);
        } else {
          storiesListAdapter.setUserSubscribed(true);
        }
        // The parameter shadows the inherited storyList field, so this method writes only to the
        // preferences and the adapter.
        saveToSharedPrefs(storyList);
        HomeScreenFragment.this.storiesListAdapter.add(storyList);
      }
    }
  }
}
