/*
 * Featured story list with three kinds of row: a large header at position 0, stacked story rows,
 * and a subscription prompt. Whether the prompt appears depends on setUserSubscribed and on the
 * Story.INVALID_STORY entries in the inherited sortedList.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;

import com.beltemex.mobile.android.ui.adapters.story.SubscriptionHolder;

public class FeaturedAdapter extends StoriesListAdapter {

  public static final int HEADER_VIEW_TYPE = 1;
  public static final int STACKS_VIEW_TYPE = 2;
  public static final int SUBSCRIBE_VIEW_TYPE = 3;
  private final Context context;
  private boolean isUserSubscribed = false;

  public FeaturedAdapter(Context context) {
    this.context = context;
  }

  @Override public int getItemViewType(int position) {
    // The subscribe row is where the fragments put Story.INVALID_STORY for users who are not
    // subscribed: index 3, or last in a shorter list.
    if (!isUserSubscribed && sortedList.get(position) == Story.INVALID_STORY) {
      return SUBSCRIBE_VIEW_TYPE;
    }
    // For an unsubscribed user with five entries and the marker at index 3, the types are 1, 2, 2,
    // 3, 2. A subscribed user gets 1 and then 2 for every later position, the marker included.
    switch (position) {
      case 0:
        return HEADER_VIEW_TYPE;
      default:
        return STACKS_VIEW_TYPE;
    }
  }

  @Override
  public StoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == HEADER_VIEW_TYPE) {
      return StoryHolder.create(parent);
    } else if (viewType == SUBSCRIBE_VIEW_TYPE) {
      return SubscriptionHolder.create(parent);
    } else {
      // Stack rows use the inherited hideSectionName flag.
      return StoryStackItemHolder.create(parent, hideSectionName);
    }
  }

  public void setUserSubscribed(boolean userSubscribed) {
    isUserSubscribed = userSubscribed;
  }
}
