/*
 * Renders the author block under a story: name, optional bio, avatar and a subscribe prompt.
 * create inflates the layout, stores the author and event subject, and shows or hides the
 * subscribe container once, based on the user's subscription state. bind then fills the text, sets
 * the click listeners and queues the avatar load. Taps on the author area and on the subscribe
 * text go out as named events on the shared subject. bind reads the author stored by create and
 * ignores its StoryElement argument.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.author.Author;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;

import rx.subjects.PublishSubject;

public class ElementAuthorHolder extends BaseElementTextHolder {


	Author author;
	LinearLayout llAuthorContainer, llSubscribeContainer;
	TextView authorName;
	TextView authorBio;
	TextView tvSubscribe;
	ImageView authorImage;
	private PublishSubject<Pair<String, Object>> eventSubject;


	/**
	 * Instance field that hides the static loader in BaseElementTextHolder, so this holder never
	 * sees a loader set through setTextLoader.
	 */
	protected TextLoader textLoader = TextLoader.create();
	protected ImageLoader imageLoader = ImageLoader.create().useImgixCrop(true).enableIndicator(false).autoQuality();

	public ElementAuthorHolder(View itemView) {
		super(itemView);
	}

	public static ElementAuthorHolder create(ViewGroup parent, Author author, PublishSubject<Pair<String, Object>> eventSubject) {
		View v = ViewUtils.inflate(R.layout.sm_story_author_layout, parent);
		ElementAuthorHolder holder = new ElementAuthorHolder(v);
		holder.author = author;
		holder.llAuthorContainer = (LinearLayout) v.findViewById(R.id.sm_author_ll_container);
		holder.authorName = (TextView) v.findViewById(R.id.sm_author_name);
		holder.authorBio = (TextView) v.findViewById(R.id.sm_author_bio);
		holder.authorImage = (ImageView) v.findViewById(R.id.sm_author_image);
		holder.tvSubscribe = (TextView) v.findViewById(R.id.subscribe_story_element_tv_subscribe);
		holder.llSubscribeContainer = (LinearLayout) v.findViewById(R.id.subscription_story_element_main_container);
		holder.eventSubject = eventSubject;
		// Checked only here, so a holder created before the user subscribes keeps the container
		// visible until a new holder is created.
		if (SwarajyaLoginStateManager.isUserSubscribed(v.getContext())) {
			holder.llSubscribeContainer.setVisibility(View.GONE);
		} else {
			holder.llSubscribeContainer.setVisibility(View.VISIBLE);
		}
		return holder;
	}

	@Override
	public void bind(StoryElement storyElement) {
		if (!StringUtils.isEmpty(author.bio())) {
			textLoader.text(author.bio()).into(authorBio);
		} else {
			authorBio.setVisibility(View.GONE);
		}

		textLoader.text(author.name()).into(authorName);

		// Listeners are replaced on each bind; the author event carries the Author object itself
		// as its payload.
		llAuthorContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventSubject.onNext(new Pair<String, Object>(StoryFragment.EVENT_NAME_AUTHOR_CLICKED, author));
			}
		});


		tvSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventSubject.onNext(new Pair<String, Object>(StoryFragment.EVENT_SUBSCRIPTION_SUBSCRIBE_CLICKED, "subscribe"));
			}
		});

		loadImage(author);
	}

	@Override
	public View getView() {
		return null;
	}

	public boolean recreate() {
		return false;
	}

	/**
	 * Waits for the pre-draw pass so the image view has been measured, then requests an avatar
	 * sized to those measurements. The listener removes itself first so the load runs once, and
	 * returning true lets the frame draw.
	 */
	public void loadImage(final Author author) {
		authorImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				authorImage.getViewTreeObserver().removeOnPreDrawListener(this);
				imageLoader
						.width(authorImage.getMeasuredWidth())
						.height(authorImage.getMeasuredHeight())
						.using(author.avatarUrl())
						.glide(authorImage)
						.placeholder(R.drawable.ic_author_default)
						.fallback(R.drawable.ic_author_default)
						.into(authorImage);
				return true;
			}
		});
	}

}
