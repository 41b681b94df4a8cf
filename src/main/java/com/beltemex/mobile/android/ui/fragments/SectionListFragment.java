/*
 * Shows the stories of one section in a paged list, fetching pages for the section's name on an IO
 * thread and passing each to one StoryListObserver on the main thread. setupRecyclerView must run
 * first, as it creates the adapter and that observer. startLoading fetches the first page unless a
 * restored list fills storyList, and the endless scroll listener requests later pages. Switching
 * to a differently named section, or a refresh, clears everything and loads again.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.SectionTagAdapter;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.ui.model.StoryListParcel;
import com.beltemex.mobile.android.ui.widget.EndlessRecyclerOnScrollListener;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SectionListFragment extends StoryListFragment {

  private static final String ARG_SECTION = "arg_section";
  /**
   * Prefix of the saved-state key; the section name's hashCode is appended, so a saved list is
   * found again only for a section with the same name hash.
   */
  public static final String KEY_SECTION = "section#";

  RecyclerView.OnScrollListener recyclerOnScrollListener;

  private Section section;
  private SectionTagAdapter storiesListAdapter;
  StoryListObserver storyListObserver;

  public static SectionListFragment create(Section section) {
    SectionListFragment fragment = new SectionListFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_SECTION, section);
    fragment.setArguments(args);
    return fragment;
  }

  private RecyclerView.OnScrollListener getEndlessScrollListener() {
    return new EndlessRecyclerOnScrollListener() {
      // Requests the next page at offset page times limit; if limit is 20, page 3 starts at offset
      // 60.
      @Override public void onLoadMore(int page) {
        Timber.i("Loading Section (more) stories " + section.name());
        viewSubscriptions.add(Bridenia.story()
            .getStories()
            .section(section.name())
            .offset(page * limit)
            .limit(limit)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(storyListObserver));
      }
    };
  }

  /**
   * Removes the old scroll listener so it requests no more pages for the previous section, then
   * resets the list and reloads.
   */
  private void refreshSectionList() {
    if (recyclerOnScrollListener != null) {
      recyclerView.removeOnScrollListener(recyclerOnScrollListener);
    }
    // drop answers still due, reset adapter, and drop a restored list so the load fetches
    viewSubscriptions.clear();
    storyList.clear();
    storiesListAdapter.clearData();
    startLoadingIfInternetAvailable();
  }

  @Override public StoriesListAdapter getAdapter() {
    return storiesListAdapter;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    screenName = getResources().getString(R.string.section_list);

    if (getArguments() != null) {
      this.section = getArguments().getParcelable(ARG_SECTION);
      Timber.i("section is "+ section);
    }
    // After updateSection the saved section, not the argument, is the one shown.
    if (savedInstanceState != null) this.section = savedInstanceState.getParcelable(ARG_SECTION);

    // Reported on every onCreate, including recreation, but only when status is CONNECTED and a
    // section was passed in or saved.
    if (Bridenia.status() == Bridenia.CONNECTED && section != null) {
      Bridenia.brideniaAnalyticsService().notifySectionVisitPageView(section);
    }

    // Restoring uses the section just read from saved state, so the key matches the one written by
    // onSaveInstanceState.
    if (savedInstanceState != null) {
      StoryListParcel data = restoreInstanceState(section, savedInstanceState);
      if (data != null) {
        storyList = data.mStories.mItems;
      }
    }
  }

  @Override public void onRefresh() {
    refreshSectionList();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(ARG_SECTION, this.section);

    StoryListParcel data = new StoryListParcel();
    data.mStories = new StoriesList(storyList);

    // Keyed by the section name's hash, mirroring restoreInstanceState; the section itself is
    // saved too so onCreate can rebuild the key.
    outState.putParcelable(KEY_SECTION + section.name().hashCode(), Parcels.wrap(data));

    super.onSaveInstanceState(outState);
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  public StoryListParcel restoreInstanceState(Section section, Bundle savedInstanceState) {
    String key = KEY_SECTION + section.name().hashCode();

    if (savedInstanceState.containsKey(key)) {
      return Parcels.unwrap(savedInstanceState.getParcelable(key));
    }
    return null;
  }

  /**
   * Creates the adapter and the shared observer; loading, paging and refresh all use them, so this
   * must run before startLoading.
   */
  @Override public void setupRecyclerView(RecyclerView recyclerView) {
    storiesListAdapter = new SectionTagAdapter();
    storyListObserver = new StoryListObserver();
    storiesListAdapter.setStoryClickEventSubject(clickedStorySubject);
    recyclerView.setAdapter(storiesListAdapter);
  }

  @Override public void startLoading() {
    // Asks the base class for 20 stories per page before the first request is built.
    setStoriesPerPage(20);
    showProgressBar(true);
    if (storyList.isEmpty()) {
      viewSubscriptions.add(Bridenia.story()
          .getStories()
          .section(section.name())
          .limit(limit)
          .asObservable()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(storyListObserver));
    } else {
      // A restored list is a first response: paging starts and the progress bar goes.
      recyclerOnScrollListener = getEndlessScrollListener();
      recyclerView.addOnScrollListener(recyclerOnScrollListener);
      showProgressBar(false);
      storiesListAdapter.add(storyList);
      storiesListAdapter.notifyItemRangeChanged(0,storyList.size());
    }
  }

  public void updateSection(Section section) {
    // Sections are compared by name, case-sensitively; a section with the same name is ignored
    // even if other fields differ, and nothing reloads.
    if (!section.name().equals(this.section.name())) {
      this.section = section;
      refreshSectionList();
    }
  }

  /**
   * Gets every page on the main thread; unlike the search observer it never shows an empty-state
   * screen, and an error only hides the progress bar.
   */
  class StoryListObserver implements Observer<List<Story>> {

    @Override public void onCompleted() { }

    @Override public void onError(Throwable e) {
      e.printStackTrace();
      showProgressBar(false);
    }

    @Override public void onNext(List<Story> storyList) {
      if (loading) {
        recyclerOnScrollListener = getEndlessScrollListener();
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
      }

      showProgressBar(false);
      storiesListAdapter.add(storyList);
    }
  }
}
