/*
 * Story list for an author search, where position 0 is an author header and every later position
 * is a story row. Just before binding, the header holder receives the author given to setAuthor.
 * Story rows forward clicks to the inherited clicked-story subject. The story list this adapter
 * exposes skips the first entry of sortedList, which is the slot the header takes.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.author.Author;
import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

public class AuthorSearchResultListAdapter extends StoriesListAdapter {

  public static final int VIEW_TYPE_HEADER = 1;
  public static final int VIEW_TYPE_LIST_ITEM = 2;

  Author author;

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return VIEW_TYPE_HEADER;
    }
    return VIEW_TYPE_LIST_ITEM;
  }

  @Override public List<Story> getStoryList() {
    // When only the header entry is present this returns null rather than an empty list; for five
    // entries it returns the four at indexes 1 to 4.
    if (sortedList.size() == 1) {
      return null;
    }
    List<Story> tempList = new ArrayList<>();
    for (int i = 1; i < sortedList.size(); i++) {
      tempList.add(sortedList.get(i));
    }
    return tempList;
  }

  @Override public void onBindViewHolder(StoryItemHolder holder, final int position) {
    if (holder instanceof StoryStackItemHolder) {
      holder.bind(sortedList.get(position));
      holder.rootView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // The story is picked by the position captured at bind time.
          clickedStorySubject.onNext(sortedList.get(position));
        }
      });
    } else if (holder instanceof AuthorProfileHeaderItemHolder) {
      ((AuthorProfileHeaderItemHolder) holder).updateAuthor(author);
      holder.bind(sortedList.get(position));
    }
  }

  @Override public StoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_LIST_ITEM) {
      return StoryStackItemHolder.create(parent, false);
    } else if (viewType == VIEW_TYPE_HEADER) {
      return AuthorProfileHeaderItemHolder.create(parent);
    }
    // Any other view type also falls back to a story row.
    return StoryStackItemHolder.create(parent, false);
  }

  public void setAuthor(Author author) {
    this.author = author;
  }
}
