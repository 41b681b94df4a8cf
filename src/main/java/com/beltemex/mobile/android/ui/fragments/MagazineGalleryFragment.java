/*
 * Shows magazine collections for one tag as a horizontal, page-snapping gallery. onCreate injects
 * dependencies and reads the tag. onCreateView binds views, subscribes to magazine clicks and
 * starts an empty magazineList. onActivityCreated builds the pager and requests the first page.
 * storyCollectionCallback appends each page to both magazineList and the adapter, keeping them in
 * the same order, and attaches the endless scroll listener after the first page. Clicks from the
 * adapter or the Read button are sent as EVENT_MAGAZINE_CLICKED pairs on fragmentEventSubject. The
 * loading flag, set only through showProgressbar, connects the first request to the listener
 * setup.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.bridenia.commons.NetworkUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.collections.StoryCollectionsResponse;
import com.bridenia.core.data.Callback;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.beltemex.mobile.android.ui.adapters.LayoutAdapter;
import com.beltemex.mobile.android.ui.widget.EndlessRecyclerOnScrollListener;
import com.beltemex.mobile.android.util.ViewSubscriptions;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class MagazineGalleryFragment extends BaseFragment {
    public static final String TAG = MagazineGalleryFragment.class.getSimpleName();
    /**
     * The value is "MagazineGalleryFragment.magazineClicked"; it is the first element of the pair
     * posted on a click.
     */
    public static final String EVENT_MAGAZINE_CLICKED = TAG + ".magazineClicked";
    private static final String COLLECTION_TYPE = "content";
    private static final String ARG_TAG = "arg_tag";
    /**
     * LayoutAdapter publishes clicked collections here, and onCreateView subscribes
     * magazineClickActionHandler to it through subscriptions.
     */
    protected PublishSubject<StoryCollection> clickedMagazineSubject = PublishSubject.create();
    public boolean loading = false;
    Activity mActivity;
    RecyclerViewPager viewPager;

    RelativeLayout rootLayout;

    RelativeLayout smProgress;

    TextView smReleaseDate;

    TextView smNoResFound;

    TextView tvRead;

    View smReleaseView;

    /**
     * Page size for every request. Load-more pages start at limit * current_page.
     */
    int limit = 10;
    @Inject
    protected ViewSubscriptions subscriptions;
    private Unbinder unbinder;
    Snackbar connectionSB;
    LayoutAdapter layoutAdapter;
    private Action1<StoryCollection> magazineClickActionHandler = new Action1<StoryCollection>() {
        @Override
        public void call(StoryCollection storyCollection) {
            notifyMagazineClickEvent(storyCollection);
        }
    };
    /**
     * Shared by the first load, by retries from the snackbar and by every load-more request, so
     * each response is appended to whatever is already shown.
     */
    Callback<StoryCollectionsResponse> storyCollectionCallback = new Callback<StoryCollectionsResponse>() {
        @Override
        public void onFailure(Throwable e) {
            // As in onSuccess, a failure that arrives after the view is gone (and with it, maybe
            // the activity) is dropped.
            if (rootLayout == null) {
                return;
            }
            showProgressbar(false);
            if (magazineList.isEmpty()) {
                showNoResultScreen(true);
            }
            // A timeout is reported with the no-internet message and any other error with the
            // generic one. Both go through a snackbar that offers a retry.
            if (e instanceof SocketTimeoutException) {
                showErrorSnackbar(mActivity.getResources()
                        .getString(R.string.sm_no_internet));
            } else {
                showErrorSnackbar(mActivity.getString(R.string.sm_something_went_wrong));
            }
        }

        @Override
        public void onSuccess(StoryCollectionsResponse storyCollectionResponse) {
            if (viewPager == null || smReleaseDate == null) {
                return;
            }
            // loading is still true only for the first response, because showProgressbar(false)
            // further down clears it, and load-more and a retry of a later page never set it. So
            // the endless listener is attached once, after page one.
            if (loading) {
                recyclerOnScrollListener = getEndlessScrollListener();
                viewPager.addOnScrollListener(recyclerOnScrollListener);
            }

            // Both lists receive the same collections in the same order, so a pager position is
            // also an index into magazineList, which the Read button relies on.
            magazineList.addAll(storyCollectionResponse.storyCollections());
            if (layoutAdapter != null) {
                layoutAdapter.addStoryCollections(storyCollectionResponse.storyCollections());
                showNoResultScreen(false);
                showProgressbar(false);
                // After every page, including load-more pages, the date label is set from the
                // first item.
                if (layoutAdapter.getItemCount() > 0) {
                    long releaseTimeStamp = getTimestamp(0);
                    smReleaseDate.setText(getPublishedTime(releaseTimeStamp));
                } else {
                    showNoResultScreen(true);
                }
            }
            if (!magazineList.isEmpty()) {
                tvRead.setVisibility(View.VISIBLE);
                smReleaseView.setVisibility(View.VISIBLE);
            }
        }
    };
    public List<StoryCollection> magazineList;
    RecyclerView.OnScrollListener recyclerOnScrollListener;
    String collectionTag;

    /**
     * The magazine layout pages through its items with RecyclerViewPager.
     * Views that are not the view currently visible are scaled down to 0.9f while the
     * current view is at 1.0f
     *
     * This handles this scale in onScrolled
     */
    private void addListenerToViewpager() {
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scale follows position. For example, with a pager 1080 wide and children 900
                // wide, padding is 90. A child at left 90 gets rate 0 and scale 1.0, one at left
                // -810 gets rate 1 and scale 0.9, and one at left 990 on the right gets scale 0.9.
                // With no child there is nothing to scale.
                int childCount = viewPager.getChildCount();
                if (childCount == 0) {
                    return;
                }
                int width = viewPager.getChildAt(0).getWidth();
                int padding = (viewPager.getWidth() - width) / 2;
                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    // A child whose left edge is right of the padding grows as it approaches the
                    // centre slot. In the example above, a child at left 540 gets rate (990 - 540)
                    // / 900 = 0.5 and scale 0.95.
                    if (v.getLeft() <= padding) {
                        float rate = 1;
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        }
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        float rate = 0;
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f
                                    / v.getWidth();
                        }
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
            }
        });

        // Keeps the release date label in step with the page that has just snapped into place.
        viewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (layoutAdapter != null) {
                    long releaseTimeStamp = getTimestamp(newPosition);

                    smReleaseDate.setText(getPublishedTime(releaseTimeStamp));
                }
            }
        });

        // Sets the starting scale after layout, before any scroll has run onScrolled. With fewer
        // than three children, the neighbour is child 1 at position 0 and child 0 otherwise. With
        // three or more, children 0 and 2 are shrunk and the middle one is left as it is.
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (viewPager.getChildCount() < 3) {
                    if (viewPager.getChildAt(1) != null) {
                        if (viewPager.getCurrentPosition() == 0) {
                            View v1 = viewPager.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = viewPager.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    if (viewPager.getChildAt(0) != null) {
                        View v1 = viewPager.getChildAt(0);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                    if (viewPager.getChildAt(2) != null) {
                        View v1 = viewPager.getChildAt(2);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                }
            }
        });
    }

    /**
     * Get the first page of magazines, or, once some are shown, the page after them (the one a
     * failed load-more asked for)
     */
    private void getAllIssues() {
        // Requests page one, with offset 0, while nothing is shown. Only that request shows the
        // progress bar and so sets loading, which attaches the endless listener.
        showProgressbar(magazineList.isEmpty());
        showNoResultScreen(false);
        // The offset is the count already shown. With limit 10 and 20 magazines loaded, a retry
        // asks for offset 20, the third page.
        Bridenia.storyCollectionCalls()
                .getStoryCollections()
                .tag(collectionTag)
                .limit(limit)
                .offset(magazineList.size())
                .execute(storyCollectionCallback);
    }

    /**
     * When offline, no request is made; only a snackbar whose retry comes back here is shown.
     */
    private void getAllIssuesIfInternetAvailable() {
        if (NetworkUtils.isConnected(mActivity.getApplicationContext())) {
            getAllIssues();
        } else {
            showErrorSnackbar(getString(R.string.sm_no_internet));
        }
    }

    /**
     * Builds the listener the callback attaches after the first page. Each load-more asks for
     * offset limit * current_page, so with limit 10 and current_page 2 the offset is 20.
     */
    private RecyclerView.OnScrollListener getEndlessScrollListener() {
        return new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int current_page) {
                Timber.i("Loading Magazine (more) CurrentPage - " + current_page);
                Bridenia.storyCollectionCalls()
                        .getStoryCollections()
                        .tag(collectionTag)
                        .limit(limit)
                        .offset(limit * current_page)
                        .execute(storyCollectionCallback);
            }
        };
    }

    /**
     * Formats day and full month name with the default locale and time zone, leaving out the year,
     * for example "05 March".
     */
    private String getPublishedTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM");
        return df.format(date);
    }

    /**
     * Uses the item's collectionDate unless its text form is empty or "0", and falls back to
     * publishedAt in those cases. position must be a valid adapter index.
     */
    private long getTimestamp(int position) {
        if (StringUtils.isEmpty(String.valueOf(layoutAdapter.getItem(position).collectionDate())) ||
                String.valueOf(layoutAdapter.getItem(position).collectionDate()).equalsIgnoreCase("0")) {
            return layoutAdapter.getItem(position).publishedAt();
        }

        return layoutAdapter.getItem(position).collectionDate();
    }

    public static MagazineGalleryFragment newInstance(String collectionTag) {
        MagazineGalleryFragment fragment = new MagazineGalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, collectionTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every magazine click, from the adapter or from the Read button, reaches the host through
     * this one event.
     */
    private void notifyMagazineClickEvent(StoryCollection storyCollection) {
        fragmentEventSubject.onNext(new Pair<>(EVENT_MAGAZINE_CLICKED, storyCollection));
    }

    /**
     * The snackbar is kept in connectionSB so that its retry action can dismiss it before
     * requesting again.
     */
    private void showErrorSnackbar(@NonNull String errorMessage) {
        connectionSB = Snackbar.make(rootLayout, errorMessage, Snackbar.LENGTH_LONG);
        // Retry loads page one again, or the page after those shown.
        connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionSB.dismiss();
                getAllIssuesIfInternetAvailable();
            }
        });

        connectionSB.show();
    }

    /**
     * Must run before a response arrives: the callback only fills the adapter and sets the date
     * when layoutAdapter is non-null.
     */
    protected void initViewPager() {
        LinearLayoutManager llm = new LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(llm);
        layoutAdapter = new LayoutAdapter(mActivity, viewPager, clickedMagazineSubject);
        viewPager.setAdapter(layoutAdapter);
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);
        addListenerToViewpager();
    }

    /**
     * The progress bar is shown before the request, so loading is true when the first response
     * arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgressbar(true);
        initViewPager();
        getAllIssuesIfInternetAvailable();

        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the magazine on the current page, using the index shared by pager and
                // magazineList; nothing happens while the list is empty.
                if (!magazineList.isEmpty()) {
                    notifyMagazineClickEvent(magazineList.get(viewPager.getCurrentPosition()));
                }
            }
        });
    }

    /**
     * Kept for context, resources and network checks; onDetach clears it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getResources().getString(R.string.magazine_gallery);

        // With no publisher config, injection is skipped and the app restarts HomeActivity in a
        // new, cleared task and finishes this one.
        if (Bridenia.publisherConfig() != null) {
            ((SwarajyaApp) FacebookSdk.getApplicationContext()).getSwarajyaAppComponent
                    (Bridenia.publisherConfig()).plus(new UiModule()).inject(this);
        } else {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }

        if (getArguments() != null) {
            collectionTag = getArguments().getString(ARG_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // magazineList is created again with each new view, so a recreated view starts from offset
        // 0.
        View view = inflater.inflate(R.layout.fragment_magazine_gallery, container, false);
        unbinder = ButterKnife.bind(this, view);
        subscriptions.add(clickedMagazineSubject, magazineClickActionHandler);
        magazineList = new ArrayList<>();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public void showNoResultScreen(boolean value) {
        if (smNoResFound != null) {
            smNoResFound.setVisibility(value ?
                    View.VISIBLE : View.GONE);
        }
    }

    /**
     * Also sets loading, even when the view is gone. getAllIssues passes true only for an empty
     * list, which makes the endless listener attach once.
     */
    public void showProgressbar(boolean value) {
        loading = value;
        if (smProgress != null) {
            smProgress.setVisibility(value ?
                    View.VISIBLE : View.GONE);
        }
    }
}
