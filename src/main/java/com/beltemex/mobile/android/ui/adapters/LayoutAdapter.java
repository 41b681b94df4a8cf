/*
 * Grid of magazine covers, one per story collection; a tapped cover is published on a subject
 * supplied by the caller. Collections are appended through addStoryCollections and removed one at
 * a time through removeItem, and each change notifies the RecyclerView of only the affected range.
 * Each cell is half the screen width with a fixed height-to-width ratio. One shared image loader,
 * set up for imgix cropping and automatic quality, loads every cover.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridenia.core.collections.StoryCollection;
import com.bridenia.coreui.ImageLoader;
import com.beltemex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.SimpleViewHolder> {

    private final Context mContext;
    private final PublishSubject<StoryCollection> clickedMagazineSubject;
    private final List<StoryCollection> storyCollections = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    private int mCurrentItemId = 0;
    private ImageLoader imageLoader = ImageLoader.create().useImgixCrop(true).enableIndicator(false).autoQuality();

    /**
     * Height divided by width of a cover. On a 1080-pixel-wide screen a cell is 540 wide and,
     * after truncation, 822 high.
     */
    final float MAGAZIN_ASPECT_RATIO = 1.524f;

    public LayoutAdapter(Context context, RecyclerView recyclerView, PublishSubject<StoryCollection> clickedMagazineSubject) {
        mContext = context;
        mRecyclerView = recyclerView;
        this.clickedMagazineSubject = clickedMagazineSubject;
    }

    public void addStoryCollections(List<StoryCollection> collections) {
        int size = this.storyCollections.size();
        this.storyCollections.addAll(collections);
        // The inserted range starts at the old size: with 6 items and 4 added, rows 6 to 9 are
        // announced.
        notifyItemRangeInserted(size, collections.size());
    }

    public StoryCollection getItem(int position) {
        // An empty list yields null; any other out-of-range position still throws from the list.
        if (storyCollections == null || storyCollections.size() == 0 ) return null;
        return storyCollections.get(position);
    }

    @Override
    public int getItemCount() {
        return storyCollections.size();
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        imageLoader.using(storyCollections.get(position).metadata().coverImage().coverImageUrl()).glide(holder.coverImage).placeholder(R.drawable.placeholder).into(holder.coverImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The position is read when the tap happens, so removals made after binding do not
                // send the wrong collection. NO_POSITION means the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    clickedMagazineSubject.onNext(storyCollections.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_magazine_gallery_item, parent, false);
        final int ideal_width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        view.setLayoutParams(new RecyclerView.LayoutParams(ideal_width, (int) (ideal_width * MAGAZIN_ASPECT_RATIO)));
        return new SimpleViewHolder(view);
    }

    public void removeItem(int position) {
        // Removal goes by the element found at that position, so the first entry equal to it is
        // the one dropped.
        storyCollections.remove(storyCollections.get(position));
        notifyItemRemoved(position);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;

        public SimpleViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.sm_cover_image);
        }
    }
}
