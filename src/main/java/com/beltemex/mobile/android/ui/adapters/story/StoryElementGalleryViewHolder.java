/*
 * Shows a story element's child elements as a horizontally scrolling strip of square images with
 * optional captions. The static create method inflates the layout, derives one size from the
 * parent's width, gives the recycler a horizontal LinearLayoutManager and stores the event
 * subject, so it must run before bind. Each bind installs a fresh GalleryAdapter over the
 * element's children. Tapping an image pushes a copy of the whole child list, with the tapped
 * index, onto the subject under the slideshow click event name.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.story.StoryElementBinder;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subjects.PublishSubject;

public class StoryElementGalleryViewHolder extends BaseElementTextHolder {
    /**
     * Static, so one configured loader is shared by every gallery image holder; ImageHolder.bind
     * sets the width per call.
     */
    static ImageLoader imageLoader
            = ImageLoader.create().useImgixCrop(true).enableIndicator(false).autoQuality();

    public static StoryElementBinder create(ViewGroup parent, PublishSubject<Pair<String, Object>> eventSubject) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_story_gallery, parent, false);
        StoryElementGalleryViewHolder holder = new StoryElementGalleryViewHolder(view);
        // A single value serves as both image width and panel height, so images come out square; a
        // parent 1080 px wide gives 810 for both.
        holder.mImageWidth = holder.mPanelHeight = (int) (parent.getWidth() * .75);
        holder.mRecycleGallery = (RecyclerView) view.findViewById(R.id.item_story_recycler_gallery);

        // Keeps the strip at the panel height even when it has few or no items to measure.
        holder.mRecycleGallery.setMinimumHeight(holder.mPanelHeight);

        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.mRecycleGallery.setLayoutManager(layoutManager);
        holder.eventSubject = eventSubject;

        return holder;
    }

    int mImageWidth;
    PublishSubject<Pair<String, Object>> eventSubject;
    int mPanelHeight;
    RecyclerView mRecycleGallery;

    public StoryElementGalleryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(StoryElement elem) {
        // Replacing the adapter on each bind means positions and click handlers refer only to this
        // element's children; a null child list becomes an empty adapter.
        mRecycleGallery.setAdapter(new GalleryAdapter(mRecycleGallery.getHeight(),
                elem.storyElements(), mImageWidth, mPanelHeight, eventSubject));
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return false;
    }

    private static class GalleryAdapter extends RecyclerView.Adapter<ImageHolder> {

        /**
         * Defaults to an empty list so a null list from the constructor yields zero items instead
         * of a crash in getItemCount.
         */
        List<StoryElement> elements = Collections.emptyList();
        int width;
        int imageWidth;
        int imageHeight;
        PublishSubject<Pair<String, Object>> eventSubject;

        GalleryAdapter(int width, List<StoryElement> elements, int imageWidth, int imageHeight,
                       PublishSubject<Pair<String, Object>> eventSubject) {
            this.width = width;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            if (elements!=null)
            this.elements = elements;
            this.eventSubject = eventSubject;
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            holder.bind(elements.get(position));
            // The listener is set again on every bind, replacing the one left from the position
            // this recycled holder showed before.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no subject, taps are ignored.
                    if (eventSubject != null) {
                        StoryElementList list = new StoryElementList();
                        // The list is copied so the event carries its own list instead of the
                        // adapter's.
                        list.mItems = new ArrayList<>(elements);
                        list.mSelectedItem = position;
                        eventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_SLIDESHOW_STORY_ELEM_CLICKED, list));
                    }
                }
            });
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_story_element_gallery_image, parent, false);
            // Every image holder in one gallery gets the same width and height from the adapter.
            return new ImageHolder(view, imageWidth, imageHeight);
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        FrameLayout panel;
        TextView textCaption;
        int imageWidth;

        public ImageHolder(View itemView, int imageWidth, int height) {
            super(itemView);
            panel = (FrameLayout) itemView;
            this.imageWidth = imageWidth;

            imageView = (ImageView) itemView.findViewById(R.id.item_gallery_image);
            imageView.setLayoutParams(Utils.createLayoutParams(imageView, imageWidth, imageWidth));

            ViewGroup.LayoutParams params = panel.getLayoutParams();
            params.height = height;
            // Horizontal padding is added so the image keeps its full width inside the panel; with
            // width 810 and 16 px padding on each side the panel is 842 wide.
            params.width = imageWidth + panel.getPaddingLeft() + panel.getPaddingRight();
            panel.setLayoutParams(params);
            textCaption = (TextView) itemView.findViewById(R.id.item_gallery_caption);
        }

        public void bind(StoryElement elem) {
            // The caption is hidden for a null or empty title and for the literal "{empty}" in any
            // letter case; otherwise its links are made tappable.
            if (!TextUtils.isEmpty(elem.title()) && !elem.title().equalsIgnoreCase("{empty}")) {
                textCaption.setVisibility(View.VISIBLE);
                textCaption.setMovementMethod(LinkMovementMethod.getInstance());
                textLoader.text(elem.title()).into(textCaption);
            } else {
                textCaption.setVisibility(View.GONE);
            }
            // Requests the image at this holder's width.
            imageLoader.width(imageWidth).using(elem)
                    .glide(imageView).into(imageView);


        }
    }
}
