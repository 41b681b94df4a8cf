/*
 * Lists stories for one tag, paging in further results as the user scrolls and keeping the loaded
 * list across state saves. create stores the tag in the arguments, onCreate reads it and any saved
 * list, and the base fragment's onCreateView then calls setupRecyclerView and startLoading. Every
 * response reaches StoryListObserver, whose first-page handling attaches the endless scroll
 * listener; that listener's onLoadMore fetches the later pages. Pull-to-refresh and updateTag both
 * go through refreshTagList to start over.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.Tag;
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

public class TagListFragment extends StoryListFragment {

	private static final String ARG_TAG = "arg_tag";
	private static final String KEY_TAG = "tag#";

	private SectionTagAdapter storiesListAdapter;

	private Tag tag;
	private StoryListObserver storyListObserver;
	RecyclerView.OnScrollListener recyclerOnScrollListener;

	public TagListFragment() {
	}

	public static TagListFragment create(Tag tag) {
		TagListFragment f = new TagListFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_TAG, tag);
		f.setArguments(args);
		return f;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenName = getResources().getString(R.string.tag_list);

		if (getArguments() != null) {
			tag = getArguments().getParcelable(ARG_TAG);
		}
		// Restore uses the saved tag, which updateTag may have changed from the argument. A restored
		// list replaces the empty one, so startLoading shows it instead of fetching.
		if (savedInstanceState != null) {
			tag = savedInstanceState.getParcelable(ARG_TAG);
			StoryListParcel savedStoryList = restoreInstanceState(tag, savedInstanceState);
			if (savedStoryList != null) storyList = savedStoryList.mStories.mItems;
		}

	}

	@Override public void onRefresh() {
		refreshTagList();
	}


	@Override public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(ARG_TAG, tag);
		StoryListParcel storyListToSave = new StoryListParcel();
		storyListToSave.mStories = new StoriesList(storyList);
		// The key ties the list to its tag: a tag name hashing to 12345 is stored under
		// "tag#12345". tag must be non-null here.
		outState.putParcelable(KEY_TAG + tag.name().hashCode(),
				Parcels.wrap(storyListToSave));
		super.onSaveInstanceState(outState);
	}

	private RecyclerView.OnScrollListener getEndlessScrollListener() {
		return new EndlessRecyclerOnScrollListener() {
			@Override
			public void onLoadMore(int current_page) {
				// Offset is page times limit, so page 2 with limit 20 requests from offset 40;
				// these later pages leave the loading flag untouched.
				Timber.i("Loading more Tag stories ");
				viewSubscriptions.add(Bridenia.story()
						.getStories()
						.tag(tag.name())
						.offset(current_page * limit)
						.limit(limit)
						.asObservable()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(storyListObserver));
			}
		};
	}

	private void refreshTagList() {
		// The old listener is removed before clearing, so it cannot page the previous list; the
		// next first response attaches a new one. Answers still due for the previous tag are
		// dropped, and a restored list too, so the load fetches.
		if (recyclerOnScrollListener != null) {
			recyclerView.removeOnScrollListener(recyclerOnScrollListener);
		}
		viewSubscriptions.clear();
		storyList.clear();
		storiesListAdapter.clearData();
		startLoadingIfInternetAvailable();
	}

	public StoryListParcel restoreInstanceState(Tag tag, Bundle inState) {
		StoryListParcel cacheParcel = null;
		String stateKey = KEY_TAG + tag.name().hashCode();
		// Returns null when no list was saved under this tag's key, which leaves the empty list in
		// place.
		if (inState.containsKey(stateKey)) {
			cacheParcel = Parcels.unwrap(inState.getParcelable(stateKey));
		}
		return cacheParcel;
	}

	@Override
	public void setupRecyclerView(RecyclerView recyclerView){
		// A new adapter and observer are made on each view creation; the adapter receives the
		// click subject the base fragment has already subscribed.
		storiesListAdapter = new SectionTagAdapter();
		storyListObserver = new StoryListObserver();
		storiesListAdapter.setStoryClickEventSubject(clickedStorySubject);
		recyclerView.setAdapter(storiesListAdapter);
	}

	@Override
	public void startLoading() {
		// Resets the page size to 20 on each load, overriding any earlier setStoriesPerPage call.
		setStoriesPerPage(20);
		// Sets loading, which StoryListObserver reads to treat the next response as the first
		// page.
		showProgressBar(true);
		if (storyList.isEmpty()) {
			viewSubscriptions.add(Bridenia.story()
					.getStories()
					.tag(tag.name())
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
			storiesListAdapter.notifyItemRangeChanged(0, storyList.size());
		}
	}

	@Override
	public StoriesListAdapter getAdapter() {
		return storiesListAdapter;
	}

	/**
	 * Needs the view created, since refreshTagList uses the recycler view and the adapter.
	 */
	public void updateTag(Tag tag) {
		this.tag = tag;
		refreshTagList();
	}

	class StoryListObserver implements Observer<List<Story>>{

		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(Throwable e) {
			// After a failed load the bar hides and loading clears, so no scroll listener is
			// attached until a later load succeeds.
			e.printStackTrace();
			showProgressBar(false);
		}

		@Override
		public void onNext(List<Story> stories) {
			// Only the first response after startLoading finds loading true;
			// showProgressBar(false) below clears it, so later pages add no second listener.
			if (loading) {
				recyclerOnScrollListener = getEndlessScrollListener();
				recyclerView.addOnScrollListener(recyclerOnScrollListener);
			}
			showProgressBar(false);
			storiesListAdapter.add(stories);
		}
	}
}
