/*
 * Shows the stories of one story collection as a list, on top of the behaviour inherited from
 * StoryListFragment. The collection comes in as a parcelable argument. startLoading either shows
 * the stories the collection already holds or fetches the collection by id. The fetch runs on an
 * IO thread and delivers on the main thread to StoryCollectionObserver, which hides the progress
 * bar and fills the adapter. setupRecyclerView must run before showStories or updateMagazine,
 * because it creates the adapter and the observer they use. Saved state keys the story list by the
 * hash of the collection id, so a restored fragment only picks up the list saved for its own
 * collection.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.collections.StoryCollectionById;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.MagazineCollectionListAdapter;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.ui.model.StoryListParcel;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MagazineCollectionFragment extends StoryListFragment {
    private static final String ARG_MAGAZINE = "arg_magazine";
    /**
     * Prefix for the saved story-list key, followed by the id's hashCode; for id "abc" (hashCode
     * 96354) the key is "magazine#96354".
     */
    private static final String KEY_MAGAZINE = "magazine#";
    /**
     * startLoading resets limit to this value, so a page size given through setStoriesPerPage only
     * lasts until the next load.
     */
    public static final int DEFAULT_LIMIT = 20;
    RecyclerView.OnScrollListener recyclerOnScrollListener;
    int limit = DEFAULT_LIMIT;
    StoryCollection magazine;
    private MagazineCollectionListAdapter magazineCollectionListAdapter;

    private StoryCollectionObserver storyCollectionObserver;

    public static MagazineCollectionFragment create(StoryCollection magazine) {
        MagazineCollectionFragment magazineCollectionFragment = new MagazineCollectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MAGAZINE, magazine);
        magazineCollectionFragment.setArguments(args);
        return magazineCollectionFragment;
    }

    /**
     * Replaces the adapter's contents with Story.INVALID_STORY placed first and the given stories
     * after it, so three stories produce four entries and real stories start at position 1.
     */
    private void showStories(List<Story> stories) {
        magazineCollectionListAdapter.sortedList.clear();
        List<Story> tempStories = new ArrayList<>();
        tempStories.add(Story.INVALID_STORY);
        tempStories.addAll(stories);
        magazineCollectionListAdapter.add(tempStories);
    }

    /**
     * Switches to a new collection and reloads. The old listener is removed and the adapter is
     * cleared and notified before it receives the new collection, so rows from the previous
     * collection are not shown while the new one loads.
     */
    private void updateMagazine(StoryCollection magazine) {
        this.magazine = magazine;

        storyList.clear();
        if(recyclerOnScrollListener != null) {
            recyclerView.removeOnScrollListener(recyclerOnScrollListener);
        }
        magazineCollectionListAdapter.sortedList.clear();
        magazineCollectionListAdapter.notifyDataSetChanged();
        magazineCollectionListAdapter.clearData();
        magazineCollectionListAdapter.setMagazine(magazine);
        startLoadingIfInternetAvailable();
    }

    @Override
    public StoriesListAdapter getAdapter() {
        return magazineCollectionListAdapter;
    }

    /**
     * The magazine must come from the arguments before restoring, because restoreInstanceState
     * reads its id to build the key; without arguments, magazine stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getResources().getString(R.string.magazine_collection);
        if(getArguments() != null) {
            magazine = getArguments().getParcelable(ARG_MAGAZINE);
        }
        if(savedInstanceState != null) {
            StoryListParcel storyListParcel = restoreInstanceState(magazine, savedInstanceState);
            // Null means no list was saved under this collection's key, and storyList is left as
            // it was.
            if(storyListParcel != null) {
                storyList = storyListParcel.mStories.mItems;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh reloads the current collection through the same reset path as a collection
     * change.
     */
    @Override
    public void onRefresh() {
        updateMagazine(magazine);
    }

    /**
     * magazine must be non-null here, since its id forms the key. The story list is wrapped in a
     * StoryListParcel so onCreate can unwrap it and read mStories.mItems.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(ARG_MAGAZINE, magazine);

        StoryListParcel storyListParcel = new StoryListParcel();
        storyListParcel.mStories = new StoriesList(storyList);
        outState.putParcelable(KEY_MAGAZINE + magazine.getId().hashCode(), Parcels.wrap(storyListParcel));

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Returns the StoryListParcel saved for this collection, or null when the bundle has no entry
     * under its hashed key.
     */
    public StoryListParcel restoreInstanceState(StoryCollection storyCollection, Bundle savedInstanceState) {
        String hashKey = KEY_MAGAZINE + storyCollection.getId().hashCode();
        if(savedInstanceState.containsKey(hashKey)) {
            return Parcels.unwrap(savedInstanceState.getParcelable(hashKey));
        }
        return null;
    }

    /**
     * Reloads only when the ids differ, ignoring case, so setting the same collection again keeps
     * the current list; this.magazine must already be set.
     */
    public void setMagazine(StoryCollection magazine) {
        if(!StringUtils.equalsAnyIgnoreCase(magazine.getId(), this.magazine.getId())) {
            updateMagazine(magazine);
        }
    }

    @Override
    public void setStoriesPerPage(int storiesPerPage) {
        limit = storiesPerPage;
    }

    /**
     * Creates the adapter and observer that the rest of the class depends on. The adapter
     * publishes clicks to clickedStorySubject and gets the current collection before it is
     * attached.
     */
    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(ContextCompat.getColor(recyclerView.getContext(), R.color.sm_white));
        magazineCollectionListAdapter = new MagazineCollectionListAdapter();
        storyCollectionObserver = new StoryCollectionObserver();
        magazineCollectionListAdapter.setStoryClickEventSubject(clickedStorySubject);
        magazineCollectionListAdapter.setMagazine(magazine);
        recyclerView.setAdapter(magazineCollectionListAdapter);
    }

    /**
     * Uses the stories the collection already carries when there are any. For example, a
     * collection holding 5 stories shows 6 rows at once without a request, while an empty one
     * shows the progress bar and fetches by id.
     */
    @Override
    public void startLoading() {
        setStoriesPerPage(DEFAULT_LIMIT);
        storyList = magazine.stories();
        if(storyList.isEmpty()) {
            showProgressBar(true);
            Bridenia.storyCollectionCalls().getStoryCollectionById().collectionId(magazine.getId()).asObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(storyCollectionObserver);
        } else {
            showStories(storyList);
        }
    }

    /**
     * Receives the fetched collection on the main thread. onError only hides the progress bar and
     * shows no message, and onCompleted does nothing.
     */
    class StoryCollectionObserver implements Observer<StoryCollectionById> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable throwable) {
            showProgressBar(false);
        }

        @Override
        public void onNext(StoryCollectionById storyCollectionById) {
            if (loading) {
            }
            showProgressBar(false);
            // The stories come from the fetched StoryCollectionById, not from magazine, so
            // magazine.stories() stays as it was.
            showStories(storyCollectionById.stories());
        }
    }
}
