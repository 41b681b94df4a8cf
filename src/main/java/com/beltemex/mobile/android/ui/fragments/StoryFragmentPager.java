/*
 * Hosts a view pager that pages through the stories of a SelectedStoryList, opening at its
 * selected position. The list arrives through arguments made by buildArguments, and the event
 * subject must be set through setFragmentEventSubject before onCreate, which hands both to the
 * pager adapter. For notification stories, each story that becomes selected has its read
 * notification deleted from the local database, except while the pager is marked non-visible.
 * setSelectedStoryList swaps the list in place, and setNonVisible jumps back to the first page.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.commons.Parcels;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.adapters.story.StoriesFragmentPagerAdapter;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.beltemex.mobile.android.util.DataBaseHelper;

import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * A fragment that manages a view pager for scrolling horizontally through story bodies.
 */
public class StoryFragmentPager extends Fragment {
  public static final String TAG = StoryFragmentPager.class.getSimpleName();

  public static final String EVENT_NAME_POSITION_CHANGED = TAG + ".positionChanged";
  private static final String KEY_BUNDLE_SELECTED_STORY_LIST = TAG + ".selectedStoryList";

  private StoriesFragmentPagerAdapter mPagerAdapter = null;
  private PublishSubject<Pair<String, Object>> mFragmentEventSubject;
  private SelectedStoryList mSelectedStoryList;
  private ViewPager mViewPager;
  private ViewPager.OnPageChangeListener mOnPageChangeListener;
  /**
   * Set by setNonVisible and cleared by setSelectedStoryList; while set, page changes delete no
   * read notifications.
   */
  private boolean mNonVisible = false;


  // This allows the fragment to receive the necessary data through its arguments bundle.
  public static Bundle buildArguments(SelectedStoryList storyList) {
    Bundle arguments = new Bundle();
    arguments.putParcelable(KEY_BUNDLE_SELECTED_STORY_LIST, Parcels.wrap(storyList));
    return arguments;
  }

  public ViewPager getCurrentViewPager() {
    return mViewPager;
  }

  /**
   * @return The fragment displaying the selected story body.
   */
  public StoryFragment getCurrentlyVisibleFragment() {
    Timber.i("getCurrentlyVisibleFragment");
    // Looks the fragment up by the tag the adapter gives the current page; returns null when no
    // fragment with that tag is in the fragment manager.
    return (StoryFragment) getFragmentManager().findFragmentByTag(mPagerAdapter.getTag(mViewPager.getCurrentItem()));
  }

  /**
   * Requests that the fragment handles the back pressed event
   *
   * @return True if the back event was consumed, otherwise false.
   */
  public boolean handleBackPressed() {
    StoryFragment fragment = getCurrentlyVisibleFragment();
    if (fragment != null) {
      return fragment.handleBackPressed();
    }

    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Requires arguments built with buildArguments; the list read here can later be replaced by
    // setSelectedStoryList.
    mSelectedStoryList = Parcels.unwrap(getArguments().getParcelable(KEY_BUNDLE_SELECTED_STORY_LIST));
    mPagerAdapter = new StoriesFragmentPagerAdapter(getActivity(), getFragmentManager(), mSelectedStoryList, mFragmentEventSubject);
    if ((mSelectedStoryList.mSelectedPosition == 0) && mSelectedStoryList.mItems.size() > 0) {
      // Opening on page 0 fires no onPageSelected below, so that story is read here.
      if (mSelectedStoryList.isNotificationStories) {
        DataBaseHelper.getInstance(getActivity()).deleteReadNotification("storyId", mSelectedStoryList.mItems.get(0).id());
      }
    }

    mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      // Only notification lists delete the read entry, keyed by the selected story's id.
      @Override public void onPageSelected(int position) {
        if (!mNonVisible && mSelectedStoryList.isNotificationStories) {
          Timber.d("Fragment selected position is %d", position);
          DataBaseHelper.getInstance(getActivity()).deleteReadNotification("storyId", mSelectedStoryList.mItems.get(position).id());
        }
      }

      @Override public void onPageScrollStateChanged(int state) {}
    };
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_story_pager, container, false);
    mViewPager = (ViewPager) v.findViewById(R.id.sm_view_pager);
    mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    mViewPager.setAdapter(mPagerAdapter);
    // Jumps without animation, so the pager opens directly on the selected story.
    mViewPager.setCurrentItem(mSelectedStoryList.mSelectedPosition, false);
    mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.sm_16dp));

    return v;
  }

  public void setActionbarHideShowSubject(PublishSubject<Boolean> actionbarHideShowSubject) {
  }

  public void setFragmentEventSubject(PublishSubject<Pair<String, Object>> mFragmentEventSubject) {
    this.mFragmentEventSubject = mFragmentEventSubject;
  }

  public void setNonVisible() {
    mNonVisible = true;
    if (mViewPager != null) {
      // The flag is set before the jump, so moving to page 0 deletes no read notification.
      mViewPager.setCurrentItem(0, false);
    }
  }

  public void setSelectedStoryList(SelectedStoryList storyList) {
    mNonVisible = false;
    // Work on a copy of the given list so the caller's selection is left untouched.
    mSelectedStoryList = storyList.dupe();
    Timber.d("Setting selected position is %d", mSelectedStoryList.mSelectedPosition);
    // Writing the copy back into the arguments lets a recreated fragment start from this list
    // instead of the first one.
    getArguments().putParcelable(KEY_BUNDLE_SELECTED_STORY_LIST, Parcels.wrap(mSelectedStoryList));
    mPagerAdapter.setSelectedStoryList(mSelectedStoryList);
    // Without animation; for a notification list a page change here deletes that story's read
    // entry, since mNonVisible was just cleared.
    mViewPager.setCurrentItem(mSelectedStoryList.mSelectedPosition, false);
  }

  public void showNextStory() {
    // Moves one past the page currently shown.
    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
  }

  public void showStory(int position) {
    // Positions at or past the adapter's count are ignored, as is any call before onCreate has
    // created the adapter.
    if (mPagerAdapter != null && mPagerAdapter.getCount() > position) {
      mViewPager.setCurrentItem(position);
    }
  }
}
