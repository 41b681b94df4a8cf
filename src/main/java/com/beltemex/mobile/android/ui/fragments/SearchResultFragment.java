/*
 * Shows the stories matching a search term in a paged list: requests go to the Bridenia story
 * search on an IO thread, and every answer reaches one SearchListObserver on the main thread.
 * setupRecyclerView must run first, since it creates the adapter and that observer. startLoading
 * fetches the first page unless a list restored from saved state already fills storyList, and an
 * endless scroll listener fetches later pages. A new term or a refresh clears pending requests and
 * shown stories, then loads again.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.StorySearchResult;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.SearchResultListAdapter;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.ui.model.StoryListParcel;
import com.beltemex.mobile.android.ui.widget.EndlessRecyclerOnScrollListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SearchResultFragment extends StoryListFragment {

  private static final String ARG_SEARCH_QUERY = "arg_search_query";
  /**
   * Prefix of the saved-state key; the query's hashCode is appended, so a saved list is found only
   * by a lookup with the same query hash.
   */
  private static final String KEY_SEARCH = "search#";
  public static final int DEFAULT_LIMIT = 10;
  @BindView(R.id.recycler) RecyclerView recyclerView;
  RecyclerView.OnScrollListener recyclerOnScrollListener;

  private String query;
  private SearchListObserver searchListObserver;
  private SearchResultListAdapter searchResultListAdapter;
  /**
   * Page size used both as the request limit and as the stride of the paging offset; startLoading
   * resets it to DEFAULT_LIMIT.
   */
  int limit = DEFAULT_LIMIT;

  public static SearchResultFragment create(String query) {
    SearchResultFragment fragment = new SearchResultFragment();
    Bundle args = new Bundle();
    args.putString(ARG_SEARCH_QUERY, query);
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Each load-more request asks for limit stories starting at currentPage times limit, so page 2
   * with limit 10 starts at offset 20, and its answer goes to the same observer as the first page.
   */
  private EndlessRecyclerOnScrollListener getEndlessScrollListener() {
    return new EndlessRecyclerOnScrollListener() {
      @Override public void onLoadMore(int currentPage) {
        viewSubscriptions.add(Bridenia.story().getStoriesBySearch().term(query)
            .offset(currentPage * limit).limit(limit)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchListObserver));
      }
    };
  }

  private void updateSearchTerm(String query) {
    this.query = query;

    // The old listener is removed so it cannot request more pages of the previous term; a new one
    // is attached once the next load begins paging.
    if (recyclerOnScrollListener != null) {
      recyclerView.removeOnScrollListener(recyclerOnScrollListener);
    }

    // Cleared before loading, answers still due included, so stories of the old term do not mix
    // with the new results. A restored list is dropped too, so the load fetches.
    viewSubscriptions.clear();
    storyList.clear();
    searchResultListAdapter.clearData();
    startLoadingIfInternetAvailable();
  }

  @Override public StoriesListAdapter getAdapter() {
    return searchResultListAdapter;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    screenName = getResources().getString(R.string.search_result);

    if (getArguments() != null) {
      this.query = getArguments().getString(ARG_SEARCH_QUERY);
    }

    Timber.i("Query Submitted " + query);

    if (savedInstanceState != null) {
      // The saved query is the one shown (setSearchTerm may have changed it). The key includes the
      // query's hash, so stories come back only for the same query term.
      this.query = savedInstanceState.getString(ARG_SEARCH_QUERY);
      StoryListParcel data = restoreInstanceState(query, savedInstanceState);
      if (data != null) {
        storyList = data.mStories.mItems;
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onRefresh() {
    updateSearchTerm(query);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putString(ARG_SEARCH_QUERY, query);

    StoryListParcel data = new StoryListParcel();
    data.mStories = new StoriesList(storyList);

    outState.putParcelable(KEY_SEARCH + query.hashCode(), Parcels.wrap(data));
    super.onSaveInstanceState(outState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Rebuilds the key from the given query and returns the unwrapped list parcel, or null when
   * nothing was saved under that query's hash.
   */
  public StoryListParcel restoreInstanceState(String query, Bundle savedInstanceState) {
    String key = KEY_SEARCH + query.hashCode();

    if (savedInstanceState.containsKey(key)) {
      return Parcels.unwrap(savedInstanceState.getParcelable(key));
    }
    return null;
  }

  /**
   * The comparison ignores case, so changing "Rio" to "rio" keeps the shown results and starts no
   * new search.
   */
  public void setSearchTerm(String query) {
    if (!StringUtils.equalsAnyIgnoreCase(this.query, query)) {
      updateSearchTerm(query);
    }
  }

  @Override public void setStoriesPerPage(int storiesPerPage) {
    this.limit = storiesPerPage;
  }

  /**
   * Creates the adapter and the one observer shared by every request; loading, paging and term
   * changes all use them, so this must run first.
   */
  @Override public void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setBackgroundColor(ContextCompat.getColor(recyclerView.getContext(), R.color.sm_white));

    searchResultListAdapter = new SearchResultListAdapter();
    searchListObserver = new SearchListObserver();
    searchResultListAdapter.setStoryClickEventSubject(clickedStorySubject);
    recyclerView.setAdapter(searchResultListAdapter);
  }

  @Override public void startLoading() {
    // The page view is reported only when Bridenia.status() is CONNECTED.
    if(Bridenia.status() == Bridenia.CONNECTED) {
      Bridenia.brideniaAnalyticsService().notifySearchResultsVisitPageView();
    }

    // The page size is reset on every load, so a value set earlier through setStoriesPerPage does
    // not survive a reload.
    setStoriesPerPage(DEFAULT_LIMIT);
    showProgressBar(true);
    showNoResultScreen(false);
    // An empty list means nothing was restored, so the first page is fetched; otherwise the
    // restored stories are shown without any request.
    if(storyList.isEmpty()) {
      viewSubscriptions.add(Bridenia.story().getStoriesBySearch().term(query).limit(limit).asObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(searchListObserver));
    } else {
      // A restored list is a first response: paging starts and the progress bar goes.
      recyclerOnScrollListener = getEndlessScrollListener();
      recyclerView.addOnScrollListener(recyclerOnScrollListener);
      showProgressBar(false);
      searchResultListAdapter.add(storyList);
      searchResultListAdapter.notifyItemRangeChanged(0,storyList.size());
    }
  }

  /**
   * Receives every search page, first or later, on the main thread; an error only hides the
   * progress bar and leaves shown stories in place.
   */
  class SearchListObserver implements Observer<StorySearchResult.Results> {

    @Override public void onCompleted() { }

    @Override public void onError(Throwable e) {
      showProgressBar(false);
    }

    @Override public void onNext(StorySearchResult.Results searchResult) {
      Timber.d("searchResult onNext");
      if (loading) {
        recyclerOnScrollListener = getEndlessScrollListener();
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
      }
      showProgressBar(false);

      boolean showNoResult = false;
      // The empty-state screen shows only when this page is empty and the adapter held nothing
      // before it, so an empty later page leaves a filled list visible.
      if (searchResult.result().stories().isEmpty() && (searchResultListAdapter.getStoryList() == null || searchResultListAdapter.getStoryList().isEmpty())) {
        showNoResult = true;
      }
      showNoResultScreen(showNoResult);

      searchResultListAdapter.add(searchResult.result().stories());
    }
  }
}
