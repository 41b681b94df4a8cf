/*
 * Shows a story element's child images in a swipeable ViewPager with a page counter above or
 * beside it. The static create method sizes the pager from the parent's width and stores the event
 * subject; bind then installs a new SlideShowAdapter, resets the counter to the first page and
 * replaces the page-change listener that keeps the counter current. Taps on a page image or on the
 * full-screen layout send a copy of the child list, with the selected index, to the subject under
 * the same event name the gallery uses.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class StoryElementSlideShowViewHolder extends BaseElementTextHolder {

    /**
     * Static loader with a fixed width of 400, shared by every slideshow image holder;
     * ImageHolder.bind does not override the width.
     */
    static ImageLoader imageLoader
            = ImageLoader.create().width(400).useImgixCrop(true).enableIndicator(false);

    public static StoryElementBinder create(ViewGroup parent,PublishSubject<Pair<String, Object>> eventSubject) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_story_slideshow, parent, false);
        // The image area is three quarters of the parent width and the text area a fixed
        // dimension; a parent 1080 px wide gives a pager 810 plus that text height tall.
        int height = (int) (parent.getWidth() * .75);
        int textHeight = parent.getResources().getDimensionPixelSize(R.dimen.sm_32dp);
        StoryElementSlideShowViewHolder holder = new StoryElementSlideShowViewHolder(view);
        holder.mTextViewCount = (TextView) view.findViewById(R.id.qs_text_count);
        holder.mSlideShowPager = (ViewPager) view.findViewById(R.id.qs_pager_slide_show);
        holder.mFullScreenElement = (LinearLayout) view.findViewById(R.id.full_screen_layout);
        holder.mImageWidth = parent.getWidth();
        holder.mSlideShowPager.setLayoutParams(
                Utils.createLayoutParams(holder.mSlideShowPager, parent.getWidth(), height + textHeight));
        holder.eventSubject = eventSubject;
        return holder;
    }

    int mImageWidth;
    LinearLayout mFullScreenElement;
    PublishSubject<Pair<String, Object>> eventSubject;
    /**
     * Filled as left arrow, current page, total, right arrow.
     */
    final String mTextCount = "%s %d/%d %s";
    TextView mTextViewCount;
    ViewPager mSlideShowPager;


    public StoryElementSlideShowViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * An arrow is shown only when there is a page in that direction: setCount(1, 3) gives "  1/3
     * →", setCount(3, 3) gives "← 3/3  ", and a single page shows neither arrow.
     */
    private void setCount(int count, int total) {
        String left = count == 1 ? " " : "←";
        String right = count == total ? " " : "→";
        mTextViewCount.setText(String.format(mTextCount, left, count, total, right));
    }

    @Override
    public void bind(final StoryElement elem) {

        // The pager's current height is passed down as each page's panel height.
        mSlideShowPager.setAdapter(new SlideShowAdapter(elem.storyElements(), mImageWidth, mSlideShowPager.getHeight(),eventSubject));
        setCount(1, elem.storyElements().size());
        // The listener from an earlier bind is dropped, so only this element's counter runs.
        mSlideShowPager.clearOnPageChangeListeners();
        mSlideShowPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so one is added for the 1-based counter.
                setCount(position + 1, elem.storyElements().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mFullScreenElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoryElementList list = new StoryElementList();
                List<StoryElement> elements = elem.storyElements();
                list.mItems = new ArrayList<>(elements);
                // Uses the pager's current page, so the event points at wherever the user has
                // swiped to rather than the first page.
                list.mSelectedItem = mSlideShowPager.getCurrentItem();
                eventSubject.onNext(new Pair<String, Object>(StoryFragment.EVENT_NAME_SLIDESHOW_STORY_ELEM_CLICKED, list));
            }
        });
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return false;
    }

    /**
     * Builds each page view on demand without recycling: instantiateItem inflates, binds and adds
     * the view to the container, and destroyItem removes it again. The view itself is returned as
     * the page key, which is what isViewFromObject compares.
     */
    public static class SlideShowAdapter extends PagerAdapter {

        List<StoryElement> elements = Collections.emptyList();
        int width;
        int height;
        PublishSubject<Pair<String, Object>> eventSubject;

        public SlideShowAdapter(List<StoryElement> elements, int width, int height,PublishSubject<Pair<String, Object>> eventSubject) {
            if (elements!=null)
            this.elements = elements;
            this.width = width;
            this.height = height;
            this.eventSubject = eventSubject;
        }


        @Override
        public int getCount() {
            return elements.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.item_story_element_slideshow_image, container, false);
            ImageHolder holder = new ImageHolder(view, width, height);
            holder.bind(elements.get(position));
            // The position is captured per page, so each image reports its own index when tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventSubject != null) {
                        StoryElementList list = new StoryElementList();
                        list.mItems = new ArrayList<>(elements);
                        list.mSelectedItem = position;
                        eventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_SLIDESHOW_STORY_ELEM_CLICKED, list));
                    }
                }
            });
            // A PagerAdapter must add the view to the container itself; without this the page
            // stays blank.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Holds the views of one slideshow page, sized from the width and height passed in by the
     * adapter.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        FrameLayout panel;
        int imageWidth;
        ImageView imageView;
        TextView textCaption;

        public ImageHolder(View itemView, int imageWidth, int height) {
            super(itemView);
            panel = (FrameLayout) itemView;
            this.imageWidth = imageWidth;

            imageView = (ImageView) itemView.findViewById(R.id.sm_image);
            // The image is square at the full width, while the panel takes exactly that width with
            // no padding added and the pager's height.
            imageView.setLayoutParams(Utils.createLayoutParams(imageView, imageWidth, imageWidth));

            ViewGroup.LayoutParams params = panel.getLayoutParams();
            params.height = height;
            params.width = imageWidth;
            panel.setLayoutParams(params);
            textCaption = (TextView) itemView.findViewById(R.id.sm_caption);

        }

        public void bind(StoryElement elem) {
            // The caption shows for any non-empty title, with tappable links, and is hidden for a
            // null or empty one.
            if (!TextUtils.isEmpty(elem.title())) {
                textCaption.setVisibility(View.VISIBLE);
                textCaption.setMovementMethod(LinkMovementMethod.getInstance());
                textLoader.text(elem.title()).into(textCaption);
            } else {
                textCaption.setVisibility(View.GONE);
            }
            imageLoader.using(elem)
                    .glide(imageView).into(imageView);

        }
    }


}
