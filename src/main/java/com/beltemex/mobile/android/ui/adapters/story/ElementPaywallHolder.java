/*
 * Shows a paywall block with a login link and a subscribe button. create inflates the layout and
 * finds both views. bind attaches click listeners that push login-clicked or subscribe-clicked
 * events onto the shared event subject, each with a fixed string payload.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;

import rx.subjects.PublishSubject;

public class ElementPaywallHolder extends BaseElementHolder {
	TextView tvSubcribeLogin;
	TextView tvSubscribeBtn;
	private PublishSubject<Pair<String, Object>> eventSubject;

	public ElementPaywallHolder(View itemView) {
		super(itemView);
	}

	public static ElementPaywallHolder create(ViewGroup parent, PublishSubject<Pair<String, Object>> eventSubject) {
		View v = ViewUtils.inflate(R.layout.sm_layout_story_paywall, parent);
		ElementPaywallHolder holder = new ElementPaywallHolder(v);
		holder.tvSubcribeLogin = (TextView) v.findViewById(R.id.sm_login_text);
		holder.tvSubscribeBtn = (TextView) v.findViewById(R.id.subscribe_item_tv_subscribe);
		holder.eventSubject = eventSubject;
		return holder;
	}

	public boolean recreate() {
		return false;
	}

	/**
	 * Listeners are set here instead of in create, so each bind replaces them; the StoryElement
	 * argument is unused.
	 */
	public void bind(StoryElement storyElement) {
		tvSubcribeLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventSubject.onNext(new Pair<String, Object>(StoryFragment.EVENT_SUBSCRIPTION_LOGIN_CLICKED, "Login"));
			}
		});


		tvSubscribeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				eventSubject.onNext(new Pair<String, Object>(StoryFragment.EVENT_SUBSCRIPTION_SUBSCRIBE_CLICKED, "subscribe"));
			}
		});
	}

	/**
	 * Returns the item view, unlike the hero, author and latest-stack holders, which return null.
	 */
	public View getView() {
		return itemView;
	}


}
