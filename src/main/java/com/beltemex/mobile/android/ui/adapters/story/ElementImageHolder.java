/*
 * Shows one image element with an optional caption, and a tap opens a slideshow of all the story's
 * images. create stores the full image list. bind sets the caption, loads the image at screen
 * width and records this element's index in that list. onClick emits the list with that index
 * selected.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class ElementImageHolder extends BaseElementHolder implements View.OnClickListener {

	ImageView imageView;
	TextView imageCaption;
	/**
	 * Index of the bound element in imageElements, used as the slideshow start. It keeps its
	 * previous value (0 at first) if the bound element is not in the list, as matched by equals.
	 */
	int position;
	ImageLoader imageLoader;
	TextLoader textLoader;
	PublishSubject<Pair<String, Object>> eventSubject;

	List<StoryElement> imageElements = new ArrayList<>();
	StoryElementList photoList;


	public ElementImageHolder(View itemView) {
		super(itemView);
		photoList = new StoryElementList();
		imageLoader = ImageLoader.create().useImgixCrop(true).enableIndicator(false);
		textLoader = TextLoader.create().bulletColor(Color.WHITE).bulletRadius(6).linkColor(Color.BLUE).linkUnderline(true);
		itemView.setOnClickListener(this);
	}

	public static ElementImageHolder create(ViewGroup parent, List<StoryElement> imageList,
	                                        PublishSubject<Pair<String, Object>> eventSubject) {
		View v = ViewUtils.inflate(R.layout.sm_story_layout_image, parent);
		ElementImageHolder holder = new ElementImageHolder(v);
		holder.imageView = (ImageView) v.findViewById(R.id.sm_image_element);
		holder.imageCaption = (TextView) v.findViewById(R.id.sm_image_caption);
		holder.imageElements.addAll(imageList);
		holder.eventSubject = eventSubject;
		return holder;
	}

	public boolean recreate() {
		return false;
	}

	/**
	 * The caption comes from the element's title and is hidden when that title is empty.
	 */
	public void bind(StoryElement storyElement) {
		String imageAlt = storyElement.title();
		if (!TextUtils.isEmpty(imageAlt)) {
			textLoader.text(imageAlt).into(imageCaption);
			imageCaption.setVisibility(View.VISIBLE);
		} else {
			imageCaption.setVisibility(View.GONE);
		}

		// Requires the item view's context to be an Activity; any other context makes this cast
		// throw.
		Display display = ((Activity) imageView.getContext()).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Screen width in pixels, used as the width requested from the image loader.
		int screenWidthPixels = size.x;

		// Integer.MIN_VALUE keeps the original image size
		imageLoader.width(screenWidthPixels)
				.using(storyElement)
				.glide(imageView)
				.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
				.placeholder(R.color.sm_profile_background_grey)
				.into(imageView);

		// get the position of the image
		if(imageElements.contains(storyElement))
			position = imageElements.indexOf(storyElement);

	}

	public View getView() {
		return itemView;
	}

	/**
	 * The list is copied into the reused photoList on each click; with no images it only logs.
	 */
	@Override
	public void onClick(View v) {
		if (!imageElements.isEmpty()) {
			photoList.mItems = new ArrayList<>(imageElements);
			photoList.mSelectedItem = position;
			eventSubject.onNext(new Pair<>(StoryFragment.EVENT_NAME_SLIDESHOW_STORY_ELEM_CLICKED, photoList));
		}
		else
			Timber.d("Image list is empty.");
	}


}
