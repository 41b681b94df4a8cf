/*
 * Shows stories in a RecyclerView from a SortedList that callers fill with add and empty with
 * clearData. Each bound row gets its story, the shared subscribe listener and a click handler that
 * pushes the story to the click subject, so setStoryClickEventSubject must be called before the
 * first tap. Subclasses choose the holder for each row.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public abstract class StoriesListAdapter extends RecyclerView.Adapter<StoryItemHolder> {

    public SubscribeClickListener subscribeClickListener;
    public boolean hideSectionName = false;
    /**
     * Stories with the same id are the same row. The callbacks below are empty, so add and
     * clearData notify the RecyclerView themselves.
     */
    public SortedList<Story> sortedList = new SortedList<>(Story.class, new SortedList.Callback<Story>() {
        @Override
        public int compare(Story o1, Story o2) {
            // Rows keep the order they are added in (the server's, with the placeholder rows where
            // the fragments put them); a story already listed is replaced, not added again.
            return 0;
        }

        @Override
        public boolean areContentsTheSame(Story oldItem, Story newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Story item1, Story item2) {
            return item1.id().equals(item2.id());
        }

        @Override
        public void onInserted(int position, int count) {
        }

        @Override
        public void onRemoved(int position, int count) {
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
        }

        @Override
        public void onChanged(int position, int count) {
        }
    });
    protected PublishSubject<Story> clickedStorySubject;

    public void add(List<Story> result) {
        // Only the net growth is announced: 10 rows plus 5 new stories give (10, 5), and a story
        // whose id is already listed adds nothing to the count.
        int startPosition = sortedList.size();
        sortedList.addAll(result);
        notifyItemRangeInserted(startPosition, sortedList.size() - startPosition);
    }

    public void clearData() {

        // Read before clear, because afterwards the size is 0 and no removal would be announced.
        int adapterSize = sortedList.size();
        sortedList.clear();
        notifyItemRangeRemoved(0, adapterSize);

    }


    @Override
    public int getItemCount() {
        return sortedList.size();
    }

    public List<Story> getStoryList() {
        List<Story> returnList = null;
        // An empty list gives null rather than an empty list.
        if (sortedList.size() != 0) {
            returnList = new ArrayList<>();
            for (int i = 0; i < sortedList.size(); i++) {
                returnList.add(sortedList.get(i));
            }
        }
        return returnList;
    }

    @Override
    public void onBindViewHolder(StoryItemHolder holder, final int position) {
        holder.bind(sortedList.get(position));
        holder.setSubscribeClickListener(subscribeClickListener);


        if (holder != null && holder.rootView != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time; this check keeps a tap from reading past the
                    // end once the list has shrunk.
                    if (sortedList.size() > position)

                        clickedStorySubject.onNext(sortedList.get(position));

                }
            });
        }
    }

    @Override
    public void onViewRecycled(StoryItemHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the hero image's Glide request keeps a reused row from showing the old story's
        // picture; this holder type is left alone.
        if (!(holder instanceof AuthorProfileHeaderItemHolder)) {
            if (holder.storyHeroImage != null)
                Glide.clear(holder.storyHeroImage);
        }
    }

    public void setStoryClickEventSubject(PublishSubject<Story> clickedStorySubject) {
        this.clickedStorySubject = clickedStorySubject;
    }


    public void setSubscribeClickListener(SubscribeClickListener subscribeClickListener) {
        this.subscribeClickListener = subscribeClickListener;
    }


}
