/*
 * Shows up to five latest-story cards inside a container and reports which one was tapped. create
 * stores the story list and event subject. bind binds each card slot from the list and gives it a
 * click listener.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.StoriesList;
import com.beltemex.mobile.android.ui.adapters.StoryStackItemHolder;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.util.ColorCodes;

import rx.subjects.PublishSubject;

public class ElementLatestStackHolder extends BaseElementHolder {


	StoriesList storiesList;
	private final ColorCodes colorCodes;

	LinearLayout stackContainer;

	protected TextLoader textLoader = TextLoader.create();
	protected ImageLoader imageLoader = ImageLoader.create().useImgixCrop(true).enableIndicator(false).autoQuality();
	private PublishSubject<Pair<String, Object>> eventSubject;
	/**
	 * View ids of the card slots, in display order; the array length caps how many stories are
	 * shown.
	 */
	int[] stackIdArray = {R.id.sm_stack_1, R.id.sm_stack_2, R.id.sm_stack_3, R.id.sm_stack_4, R.id.sm_stack_5};

	public ElementLatestStackHolder(View itemView) {
		super(itemView);
		colorCodes = new ColorCodes(itemView.getContext(), Bridenia.publisherConfig());
	}

	public static ElementLatestStackHolder create(ViewGroup parent, StoriesList storiesList,
	                                              PublishSubject<Pair<String, Object>> eventSubject) {
		View v = ViewUtils.inflate(R.layout.sm_story_layout_latest_articles, parent);
		ElementLatestStackHolder holder = new ElementLatestStackHolder(v);
		holder.storiesList = storiesList;
		holder.stackContainer = (LinearLayout) v.findViewById(R.id.sm_stack_container);
		holder.eventSubject = eventSubject;
		return holder;
	}

	public boolean recreate() {
		return false;
	}

	/**
	 * Binds min(5, list size) slots: with three stories, slots 1 to 3 are filled and slots 4 and 5
	 * stay as inflated. Listeners are replaced on each bind.
	 */
	public void bind(StoryElement storyElement) {
		for (int i = 0; i < stackIdArray.length; i++) {
			if (i >= storiesList.mItems.size()) {
				break;
			}
			StoryStackItemHolder.create(stackContainer, stackIdArray[i]).bind(storiesList.mItems.get(i));
			// Copied into a final local so the anonymous listener can capture the slot index.
			final int finalI = i;
			stackContainer.findViewById(stackIdArray[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The payload pairs the whole story list with the tapped index rather than the
					// single story.
					Pair pair = new Pair<>(storiesList.mItems, finalI);
					eventSubject.onNext(new Pair<String, Object>(StoryFragment.EVENT_NAME_LATEST_CLICKED, pair));
				}
			});
		}
	}

	public View getView() {
		return null;
	}
}
