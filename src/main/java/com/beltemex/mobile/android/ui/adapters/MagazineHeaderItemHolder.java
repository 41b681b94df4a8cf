/*
 * Shows a magazine's header: a day-and-month date, its summary text and its cover image, with a
 * progress overlay until the image load succeeds or fails. bind ignores its story argument and
 * reads only the magazine stored by updateMagazine, so that call has to come first. The cover
 * request waits for the first pre-draw pass so it can ask for an image sized to the view's
 * measured width and height.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.ColorCodes;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MagazineHeaderItemHolder extends StoryItemHolder {

    ImageView magazineImage;
    TextView storySummary;
    RelativeLayout rlProgressBar;
    View sectionIndicator;
    ColorCodes colorCodes;
    StoryCollection magazine;

    public MagazineHeaderItemHolder(View itemView) {
        super(itemView);
        colorCodes = new ColorCodes(itemView.getContext(), Bridenia.publisherConfig());
    }

    /**
     * The published-date view goes into the inherited authorName field, which bind fills with the
     * date rather than an author.
     */
    public static MagazineHeaderItemHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_magazine_header_layout_item, parent, false);

        MagazineHeaderItemHolder magazineHeaderItemHolder = new MagazineHeaderItemHolder(itemView);
        magazineHeaderItemHolder.authorName = (TextView) itemView.findViewById(R.id.sm_published_date);
        magazineHeaderItemHolder.storySummary = (TextView) itemView.findViewById(R.id.sm_summary);
        magazineHeaderItemHolder.magazineImage = (ImageView) itemView.findViewById(R.id.sm_magazine_image);
        magazineHeaderItemHolder.rootView = itemView.findViewById(R.id.sm_root_view);
        magazineHeaderItemHolder.sectionIndicator = itemView.findViewById(R.id.sm_section_indicator);
        magazineHeaderItemHolder.rlProgressBar = (RelativeLayout) itemView.findViewById(R.id.sm_progress);

        return magazineHeaderItemHolder;
    }

    private String getPublishedTime(long publishedAt) {
        Date date = new Date(publishedAt);
        // Two-digit day followed by the full month name, with no year, in the default locale and
        // time zone; e.g. day 5 prints as "05" followed by the month's name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
        return dateFormat.format(date);
    }

    private void hideProgressView() {
        rlProgressBar.setVisibility(View.GONE);
    }

    private void showProgressView() {
        rlProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void bind(Story story) {
        long collectionDate = 0;
        // The text form of a number is never empty, so the collection date is used unless it
        // prints as "0"; a collection date of 0 shows publishedAt instead.
        if(!StringUtils.isEmpty(String.valueOf(magazine.collectionDate())) && !String.valueOf(magazine.collectionDate()).equalsIgnoreCase("0"))
            collectionDate = magazine.collectionDate();
        else
            collectionDate = magazine.publishedAt();
        // Date reads the value as milliseconds since the epoch.
        authorName.setText(getPublishedTime(collectionDate));
        textLoader.text(magazine.summary()).into(storySummary);
        loadImage(magazine);
    }

    /**
     * Called from bind; each call adds a new pre-draw listener, which removes itself after running
     * once.
     */
    public void loadImage(final StoryCollection magazine) {

        // The progress overlay is hidden from onResourceReady or onException.
        showProgressView();

        magazineImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Runs once, after layout, so the measured size of the image view is known
                magazineImage.getViewTreeObserver().removeOnPreDrawListener(this);

                // The measured size is passed so the loaded image matches the view; the
                // placeholder shows until the image arrives.
                imageLoader.width(magazineImage.getMeasuredWidth())
                        .height(magazineImage.getMeasuredHeight())
                        .using(magazine.metadata().coverImage().coverImageUrl())
                        .glide(magazineImage)
                        .placeholder(R.drawable.placeholder)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                hideProgressView();
                                // Returning false leaves Glide to carry on with its default
                                // failure handling; only the overlay is changed here.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                hideProgressView();
                                // Returning false lets Glide put the image into the view itself.
                                return false;
                            }
                        })
                        .into(magazineImage);
                // Returning true lets this draw pass go ahead while the image request runs on its
                // own.
                return true;
            }

        });

    }

    /**
     * Must be called before bind, which reads this field without a null check.
     */
    public void updateMagazine(StoryCollection magazine) {
        this.magazine = magazine;
    }

}
