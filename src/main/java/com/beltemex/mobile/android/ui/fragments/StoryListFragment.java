/*
 * Base screen for a scrolling list of stories that leaves fetching and the adapter to subclasses
 * through three abstract methods. onCreate injects dependencies, or restarts the home activity
 * when there is no publisher config. onCreateView then binds the views, wires the click subject
 * and pull-to-refresh, lets the subclass set up its adapter, and starts the first load when
 * online. Clicks from the subclass's adapter pass through clickedStorySubject to the fragment's
 * event subject. The loading flag is set only by showProgressBar, and subclasses use it to tell
 * whether a response answers a load that showed the progress bar.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.beltemex.mobile.android.ui.adapters.StoriesListAdapter;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class StoryListFragment extends BaseFragment
		implements SwipeRefreshLayout.OnRefreshListener {

	public static final String TAG = StoryListFragment.class.getSimpleName();
	/**
	 * Built from TAG, so it reads "StoryListFragment.storyClicked" for every subclass, because TAG
	 * uses this class's literal rather than getClass().
	 */
	public static final String EVENT_NAME_STORY_CLICKED = TAG + ".storyClicked";

	@Inject protected ViewSubscriptions subscriptions;
	public boolean loading = false;
	protected PublishSubject<Story> clickedStorySubject = PublishSubject.create();

	@BindView(R.id.recycler) RecyclerView recyclerView;
	@BindView(R.id.sm_progress) RelativeLayout smProgress;
	@BindView(R.id.sm_refresh_container) protected SwipeRefreshLayout smRefreshContainer;
	@BindView(R.id.sm_no_res_found) TextView smNoResFound;

	public List<Story> storyList = null;
	/** Subclasses' story requests; cleared with the view, so no answer reaches unbound views. */
	protected final CompositeSubscription viewSubscriptions = new CompositeSubscription();
	private Unbinder unbinder;

	/**
	 * Receives stories from clickedStorySubject and drops null items instead of forwarding them as
	 * events.
	 */
	private Action1<Story> mStoryListItemClickActionHandler = new Action1<Story>() {
		@Override public void call(Story story) {
			if (story != null) notifyStoryClickEvent(story);
		}
	};
	private void notifyStoryClickEvent(Story story){
		fragmentEventSubject.onNext(new Pair<>(EVENT_NAME_STORY_CLICKED, story));
	}
	/**
	 * Page size for subclass requests; a page number times this gives the offset, so page 2 times
	 * 20 is 40.
	 */
	int limit = 20;

	public abstract void startLoading();
	public abstract void setupRecyclerView(RecyclerView recyclerView);
	public abstract StoriesListAdapter getAdapter();

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Bridenia.publisherConfig() != null) {
			((SwarajyaApp) FacebookSdk.getApplicationContext())
					.getSwarajyaAppComponent(Bridenia.publisherConfig())
					.plus(new UiModule())
					.inject(this);
		}else {
			// Without publisher config nothing was injected, so the task is cleared and the home
			// activity started afresh.
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			getActivity().finish();
		}
		// Set after injection in every case; subclasses that restore a saved list replace it after
		// calling super.
		storyList = new ArrayList();
	}




	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so no container layout params apply.
		final View view = inflater.inflate(R.layout.sm_story_list_fragment, null, false);
		unbinder = ButterKnife.bind(this, view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(),
				LinearLayoutManager.VERTICAL, false);
		smRefreshContainer.setOnRefreshListener(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		// The click subject is subscribed before setupRecyclerView hands it to the adapter. Without
		// publisher config onCreate injected nothing and the activity is finishing.
		if (subscriptions != null) subscriptions.add(clickedStorySubject, mStoryListItemClickActionHandler);
		setupRecyclerView(recyclerView);
		startLoadingIfInternetAvailable();


		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Request subscriptions are cleared before unbinding, so no late response writes to views
		// that are about to be nulled.
		viewSubscriptions.clear();
		unbinder.unbind();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void setStoriesPerPage(int limit) {
		this.limit = limit;
	}

	protected void startLoadingIfInternetAvailable(){
		// When offline, any pull-to-refresh spinner is stopped so it does not spin forever, and a
		// retry snackbar takes the place of the load.
		if(NetworkUtils.isConnected(getActivity().getApplicationContext())) {
			startLoading();
		} else {
			if (smRefreshContainer.isRefreshing()) smRefreshContainer.setRefreshing(false);
			showNoInternetConnectionSnackbar();
		}
	}

	protected void showNoInternetConnectionSnackbar(){

		// Indefinite, so it stays until Retry is tapped; Retry runs the same check, so each tap
		// while still offline shows a new snackbar. The activity layout must contain
		// sm_root_coordinator_layout.
		final Snackbar connectionSB = Snackbar.make(getActivity().findViewById(R.id.sm_root_coordinator_layout),
				getResources().getString(R.string.sm_no_internet),
				Snackbar.LENGTH_INDEFINITE);
		connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				connectionSB.dismiss();
				startLoadingIfInternetAvailable();
			}
		});
		connectionSB.show();
	}

	public void showProgressBar(boolean to) {
		// Showing the bar marks a load in flight; hiding it also ends a pull-to-refresh spinner.
		this.loading = to;
		smProgress.setVisibility(to ? View.VISIBLE : View.GONE);
		if (!to && smRefreshContainer.isRefreshing()) smRefreshContainer.setRefreshing(false);
	}

	public void showNoResultScreen(boolean to) {
		smNoResFound.setVisibility(to ? View.VISIBLE : View.GONE);
		if (!to && smRefreshContainer.isRefreshing()) smRefreshContainer.setRefreshing(false);
	}
}
