/*
 * Renders a story's top block: headline, author name, section colour strip, hero image and a line
 * with the published time, or the posted and updated times. create inflates the layout, stores the
 * story, its image elements and the event subject, and hides the hero image for video templates.
 * bind fills the views from that stored story. A tap anywhere on the item emits the image list on
 * the event subject to open the slideshow at the first image.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.util.ColorCodes;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class ElementHeroHolder extends BaseElementHolder implements View.OnClickListener {

	TextView headline;
	TextView authorName;
	TextView timeStamp;
	ImageView storyHeroImage;
	Story story;
	View sectionIndicator;
	PublishSubject<Pair<String, Object>> eventSubject;
	/**
	 * One instance per holder; each click overwrites its fields and emits it again.
	 */
	StoryElementList photoList;
	protected TextLoader textLoader = TextLoader.create();
	protected ImageLoader imageLoader = ImageLoader.create().useImgixCrop(true).enableIndicator(false).autoQuality();

	List<StoryElement> imageElements = new ArrayList<>();

	private final ColorCodes colorCodes;

	public ElementHeroHolder(View itemView) {
		super(itemView);
		photoList = new StoryElementList();
		colorCodes = new ColorCodes(itemView.getContext(), Bridenia.publisherConfig());
		itemView.setOnClickListener(this);
	}

	public static ElementHeroHolder create(ViewGroup parent, Story story, List<StoryElement> imageList,
	                                       PublishSubject<Pair<String, Object>> eventSubject) {
		View v = ViewUtils.inflate(R.layout.sm_story_list_item, parent);
		ElementHeroHolder holder = new ElementHeroHolder(v);
		holder.story = story;
		holder.headline = (TextView) v.findViewById(R.id.sm_headline_tv);
		holder.authorName = (TextView) v.findViewById(R.id.sm_author_name);
		holder.timeStamp = (TextView) v.findViewById(R.id.sm_timestamp);
		holder.storyHeroImage = (ImageView) v.findViewById(R.id.sm_hero_image_iv);
		holder.sectionIndicator = v.findViewById(R.id.sm_section_indicator);
		holder.imageElements.addAll(imageList);
		holder.eventSubject = eventSubject;
		if (story.isVideoTemplate())
			holder.storyHeroImage.setVisibility(View.GONE);
		return holder;
	}

	/**
	 * Picks one of three texts: the published time when firstPublishedAt is set; otherwise the
	 * posted time alone when the story was updated within an hour of creation; otherwise both. An
	 * update 40 minutes after creation shows the posted time only, while an update 2 hours after
	 * shows "updated … | posted …". Each time is relative with minute resolution and becomes an
	 * absolute date once it is more than a week old.
	 */
	private void loadTimeStamp(Story story) {
		timeStamp.setVisibility(View.VISIBLE);
		// Zero is treated as having no publish time, so the text falls through to the
		// created/updated branches.
		if (story.firstPublishedAt() != 0) {
			String publishedTimeStamp = DateUtils.getRelativeDateTimeString(timeStamp.getContext(), story.firstPublishedAt(),
					DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_ALL).toString();
			publishedTimeStamp = timeStamp.getContext().getString(R.string.sm_published) + " " + publishedTimeStamp;
			timeStamp.setText(publishedTimeStamp);
		} else if ((story.createdAt() == story.updatedAt()) || (story.updatedAt() - story.createdAt() <= DateUtils.HOUR_IN_MILLIS)) {
			String postedTimeStamp = DateUtils.getRelativeDateTimeString(timeStamp.getContext(), story.createdAt(),
					DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_ALL).toString();
			postedTimeStamp = timeStamp.getContext().getString(R.string.sm_posted) + " " + postedTimeStamp;
			timeStamp.setText(postedTimeStamp);
		} else {
			String postedTimeStamp = DateUtils.getRelativeDateTimeString(timeStamp.getContext(), story.createdAt(),
					DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_ALL).toString();
			String updatedTimeStamp = DateUtils.getRelativeDateTimeString(timeStamp.getContext(), story.updatedAt(),
					DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_ALL).toString();

			postedTimeStamp = timeStamp.getContext().getString(R.string.sm_posted) + " " + postedTimeStamp;
			updatedTimeStamp = timeStamp.getContext().getString(R.string.sm_updated) + " " + updatedTimeStamp;
			timeStamp.setText(updatedTimeStamp + " "+'|'+" " + postedTimeStamp);
		}
	}

	public boolean recreate() {
		return false;
	}

	/**
	 * Ignores the StoryElement argument and does nothing when no story was stored; the section
	 * colour comes from the first section only.
	 */
	public void bind(StoryElement storyElement) {
		if (story != null) {
			textLoader.text(story.headline()).into(headline);
			authorName.setText(story.authorName());
			if (story.sections() != null && !story.sections().isEmpty()) {
				sectionIndicator.setBackgroundColor(colorCodes.getSectionColor(story.sections().get(0).name()));
			}
			// Skips the load for video templates, whose image view create already hid, and when
			// there is no hero image key.
			if (!story.isVideoTemplate() && !TextUtils.isEmpty(story.heroImageS3Key()))
				loadImage(story);

			loadTimeStamp(story);
		}
	}

	public View getView() {
		return null;
	}

	/**
	 * Defers until pre-draw so the measured width is known. Only the width is passed, and centre
	 * crop fills the view. The listener removes itself so it fires once.
	 */
	public void loadImage(final Story story) {
		storyHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				storyHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
				imageLoader
						.width(storyHeroImage.getMeasuredWidth())
						.using(story)
						.glide(storyHeroImage)
						.placeholder(R.drawable.placeholder)
						.centerCrop()
						.into(storyHeroImage);
				return true;
			}
		});
	}

	/**
	 * Copies the image list into the reused photoList and always selects index 0; with no images
	 * it only logs.
	 */
	@Override
	public void onClick(View v) {
		if (!imageElements.isEmpty()) {
			photoList.mItems = new ArrayList<>(imageElements);
			photoList.mSelectedItem = 0;
			eventSubject.onNext(new Pair<String, Object>(StoryFragment.EVENT_NAME_SLIDESHOW_STORY_ELEM_CLICKED, photoList));
		}
		else {
			Timber.d("Image list is empty.");
		}
	}
}
