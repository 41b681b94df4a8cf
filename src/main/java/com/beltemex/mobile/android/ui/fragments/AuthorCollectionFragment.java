/*
 * Shows one author's stories as a paged list. Pages come from
 * Bridenia.story().getAuthorStoriesBySearch() on the io scheduler and are delivered on the main
 * thread to one SearchListObserver, which appends them to the adapter. setupRecyclerView has to
 * run before startLoading, updateAuthor or setAuthor, because it creates the adapter and the
 * observer that they use. The stories are saved in the instance state under a key built from the
 * author id's hash, so a restore finds only a list saved for that same author. setAuthor reloads
 * only when the id changes, and onRefresh reloads the current author.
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
import com.bridenia.core.author.Author;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StorySearchResult;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.AuthorSearchResultListAdapter;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.ui.model.StoryListParcel;
import com.beltemex.mobile.android.ui.widget.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorCollectionFragment extends StoryListFragment {

  /**
   * Key for the author in both the creation arguments and the saved state.
   */
  private static final String ARG_AUTHOR = "arg_author";
  /**
   * startLoading resets limit to this value, so a page size set before it is overwritten.
   */
  public static final int DEFAULT_LIMIT = 20;
  /**
   * Prefix of the saved-list key; an author id whose hashCode is 42 gives "magazine#42".
   */
  private static final String KEY_AUTHOR = "magazine#";

  Author author;
  private AuthorSearchResultListAdapter authorResultListAdapter;
  /**
   * Holds the last pager that was attached, so updateAuthor can remove it.
   */
  RecyclerView.OnScrollListener recyclerOnScrollListener;
  @BindView(R.id.recycler) RecyclerView recyclerView;
  private SearchListObserver searchListObserver;
  /**
   * Page size and offset step: with 20 per page, page 2 starts at offset 40.
   */
  int limit = DEFAULT_LIMIT;

  public static AuthorCollectionFragment create(Author author) {
    AuthorCollectionFragment fragment = new AuthorCollectionFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_AUTHOR, author);
    fragment.setArguments(args);
    return fragment;
  }

  private EndlessRecyclerOnScrollListener getEndlessScrollListener() {
    return new EndlessRecyclerOnScrollListener() {
      // Each later page uses the same author and page size, and its result goes to the same
      // observer as the first page. The subscription is added to viewSubscriptions, so
      // updateAuthor's clear() covers it.
      @Override public void onLoadMore(int current_page) {
        viewSubscriptions.add(Bridenia.story()
            .getAuthorStoriesBySearch()
            .authorId(author.id())
            .offset(limit * current_page)
            .limit(limit)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchListObserver));
      }
    };
  }

  public AuthorCollectionFragment() {
  }

  /**
   * The previous scroll listener is removed first so its paging stops. A restored list and the
   * adapter are then emptied before the reload.
   */
  private void updateAuthor(Author author) {
    this.author = author;
    if (recyclerOnScrollListener != null) {
      recyclerView.removeOnScrollListener(recyclerOnScrollListener);
    }
    // Subscriptions made for the old author are cleared before the new request is added.
    viewSubscriptions.clear();
    storyList.clear();
    authorResultListAdapter.clearData();
    authorResultListAdapter.setAuthor(author);
    // storyList is now empty, so startLoading asks the server for the first page.
    startLoadingIfInternetAvailable();
  }

  @Override public StoriesListAdapter getAdapter() {
    return authorResultListAdapter;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    screenName = getResources().getString(R.string.author_collection);
    // The author has to be known before the restore, because the state key is built from its id.
    // The saved one wins: setAuthor may have changed it from the argument.
    if (getArguments() != null) author = getArguments().getParcelable(ARG_AUTHOR);

    if (savedInstanceState != null) {
      author = savedInstanceState.getParcelable(ARG_AUTHOR);
      StoryListParcel cachedStories = restoreInstanceState(author, savedInstanceState);
      if (cachedStories != null) {
        // startLoading then shows this restored list without sending a request.
        storyList = cachedStories.mStories.mItems;
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onRefresh() {
    // Reloads the same author; updateAuthor empties the lists, so a new fetch runs.
    updateAuthor(author);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(ARG_AUTHOR, author);
    StoryListParcel cacheParcel = new StoryListParcel();
    cacheParcel.mStories = new StoriesList(storyList);
    // The key has to match the one restoreInstanceState builds; author must be non-null here, or
    // author.id() throws.
    outState.putParcelable(KEY_AUTHOR + author.id().hashCode(), Parcels.wrap(cacheParcel));
    super.onSaveInstanceState(outState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Returns null when nothing was saved under this author's key, and the caller then keeps its
   * current list.
   */
  public StoryListParcel restoreInstanceState(Author author, Bundle state) {
    StoryListParcel cacheParcel = null;
    String stateKey = KEY_AUTHOR + author.id().hashCode();
    if (state.containsKey(stateKey)) {
      cacheParcel = Parcels.unwrap(state.getParcelable(stateKey));
    }
    return cacheParcel;
  }

  public void setAuthor(Author author) {
    // this.author must already be set. The new author is loaded only when
    // StringUtils.equalsAnyIgnoreCase finds the two ids different.
    if (!StringUtils.equalsAnyIgnoreCase(author.id(), this.author.id())) {
      updateAuthor(author);
    }
  }

  @Override public void setStoriesPerPage(int storiesPerPage) {
    // startLoading overwrites this with DEFAULT_LIMIT.
    this.limit = storiesPerPage;
  }

  /**
   * Creates the adapter and the shared observer, and passes clicked stories to
   * clickedStorySubject.
   */
  @Override public void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setBackgroundColor(
        ContextCompat.getColor(recyclerView.getContext(), R.color.sm_white));
    authorResultListAdapter = new AuthorSearchResultListAdapter();
    searchListObserver = new SearchListObserver();
    authorResultListAdapter.setStoryClickEventSubject(clickedStorySubject);
    recyclerView.setAdapter(authorResultListAdapter);
  }

  /**
   * An empty list means a first-page request with no offset; otherwise the restored stories go
   * straight into the adapter.
   */
  @Override public void startLoading() {
    setStoriesPerPage(DEFAULT_LIMIT);
    showProgressBar(true);
    if (storyList.isEmpty()) {
      viewSubscriptions.add(Bridenia.story()
          .getAuthorStoriesBySearch()
          .authorId(author.id())
          .limit(limit)
          .asObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(searchListObserver));
    } else {
      authorResultListAdapter.add(storyList);
      authorResultListAdapter.notifyItemRangeChanged(0, storyList.size());
    }
  }

  /**
   * The single observer used by the first page and by every page the pager loads.
   */
  class SearchListObserver implements Observer<StorySearchResult.Results> {

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {
      // An error only hides the spinner; nothing is shown to the user.
      showProgressBar(false);
    }

    @Override public void onNext(StorySearchResult.Results storiesResults) {
      // A pager is attached only while the inherited loading flag is set.
      if (loading) {
        recyclerOnScrollListener = getEndlessScrollListener();
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
      }
      showProgressBar(false);
      List<Story> stories = new ArrayList<>();
      // Each result is preceded by Story.INVALID_STORY, so a page of 20 stories adds 21 items.
      stories.add(Story.INVALID_STORY);
      stories.addAll(storiesResults.result().stories());
      // The adapter gets the current author again before the items are added.
      authorResultListAdapter.setAuthor(author);
      authorResultListAdapter.add(stories);
    }
  }
}
