/*
 * Tracks how long each adapter item stays on screen in a RecyclerView with a LinearLayoutManager,
 * and tells the adapter once per position when a visible stretch lasts at least the threshold. The
 * constructor registers the object as the view's scroll listener. Each scroll-state change records
 * a visible-or-hidden sample with System.nanoTime() for every position, and reaching idle triggers
 * a scan of those samples. All state is kept in SparseArrays keyed by adapter position.
 * onDataChanged clears it because positions then point at different items, and onDestroy runs a
 * final scan.
 */
package com.beltemex.mobile.android.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;

import com.beltemex.mobile.android.ui.adapters.StoryAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StoryElementVisibilityAnalyticsNotifier extends RecyclerView.OnScrollListener{

    private RecyclerView mRecyclerView;
    private StoryAdapter mAdapter;
    /**
     * For each position, a time-ordered list of (nanoTime, visible) samples; it grows by one entry
     * per scroll-state change until a scan trims it.
     */
    private SparseArray<List<Pair<Long,Boolean>>> mVisibilityTimestamps = new SparseArray<>();
    private SparseArray<Boolean> mVisibilitiesRecorded = new SparseArray<>();
    /**
     * Positions already reported; each is reported at most once until onDataChanged clears this.
     */
    private SparseArray<Boolean> mPositionsNotified = new SparseArray<>();
    /**
     * 5,000,000 ns is 5 ms.
     */
    private static final long VISIBLE_TIMESPAN_THRESHOLD_IN_NANOSECONDS = 5000000L;

    public StoryElementVisibilityAnalyticsNotifier (RecyclerView recyclerView, StoryAdapter adapter){
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
        this.mRecyclerView.addOnScrollListener(this);
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Record a visibility timestamp for every item
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
            // With no visible items both calls return RecyclerView.NO_POSITION (-1), so every
            // position gets a hidden sample.
            int firstVisible = llm.findFirstVisibleItemPosition();
            int lastVisible = llm.findLastVisibleItemPosition();
            if (mAdapter != null) {
                // Every item is sampled, not just those on screen, because a hidden sample is what
                // closes a visible stretch.
                for (int i=0; i < mAdapter.getItemCount(); i++){
                    updateVisible(i, i>=firstVisible && i<=lastVisible);
                }
            }
            else{
                Timber.d("Adapter not set");
            }
            // Only the idle state triggers a scan; samples from dragging and settling build up
            // until then.
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                // Scrolling has stopped: check which items crossed the visibility threshold
                calculateVisibleStreaks();
            }
        }
    }

    private void calculateVisibleStreaks(){

        if (mAdapter != null) {
            for (int i=0; i < mAdapter.getItemCount(); i++){
                List<Pair<Long, Boolean>> timeSpan = mVisibilityTimestamps.get(i);
                if (timeSpan != null){
                    // A pair forms once both a visible and a not-visible sample have been seen. It
                    // is measured only when the not-visible one comes later, and then both reset; a
                    // not-visible one from before the visible run is dropped and the run's start is
                    // kept. For example, visible at 0 ns and hidden at 6,000,000 ns is 6 ms, which
                    // meets the threshold.
                    int intervalStart = -1, intervalEnd = -1, lastVisible = -1;
                    for (int t=0; t<timeSpan.size(); t++){
                        if (timeSpan.get(t).second && intervalStart==-1){
                            intervalStart = t;
                        }
                        if (!timeSpan.get(t).second && intervalEnd==-1) {
                            intervalEnd = t;
                        }
                        if (intervalStart >=0 && intervalEnd >=0){
                            if (intervalEnd > intervalStart){
                                if (timeSpan.get(intervalEnd).first - timeSpan.get(intervalStart).first >= VISIBLE_TIMESPAN_THRESHOLD_IN_NANOSECONDS){
                                    //Seen past threshold, notify
                                    lastVisible = intervalEnd;
                                    notifyThresholdTimespent(i);
                                }
                                intervalStart = -1;
                            }
                            intervalEnd = -1;
                        }
                    }

                    // remove all seen elements upto this point, so we dont have to recalculate
                    if (lastVisible >=0 && lastVisible < timeSpan.size()){
                        List<Pair<Long,Boolean>> tempList = new ArrayList<>();
                        for (int vi=lastVisible+1; vi<timeSpan.size(); vi++){
                            tempList.add(timeSpan.get(vi));
                        }
                        mVisibilityTimestamps.put(i, tempList);
                    }

                }
            }
        }
        else {
            Timber.d("Adapter not set");
        }
    }

    /**
     * Marks the position before calling the adapter, so repeated streaks for the same item are
     * reported only once.
     */
    private void notifyThresholdTimespent(int position){
        if (mPositionsNotified.get(position, false)){
            Timber.d("Already notified for this position %d, skip", position);
            return;
        }
        Timber.d("Threshold time spent on object at position %d", position);
        mPositionsNotified.put(position, true);
        if (mAdapter!=null){
            mAdapter.notifyAnalyticsVisible(position);
        }
    }

    private void updateVisible(int position, boolean visible){
        if (mVisibilityTimestamps.get(position) == null){
            mVisibilityTimestamps.put(position, new ArrayList<Pair<Long, Boolean>>());
        }

        // System.nanoTime is monotonic, so differences between samples stay valid even if the wall
        // clock changes.
        mVisibilityTimestamps.get(position).add(new Pair(System.nanoTime(), visible));
    }

    /**
     * Call this when the adapter's data changes, so old samples and reports are not applied to
     * whatever item now sits at a position.
     */
    public void onDataChanged(){
        mVisibilitiesRecorded.clear();
        mVisibilityTimestamps.clear();
        mPositionsNotified.clear();
    }

    /**
     * Samples taken since the last idle state are scanned here; without this call, a streak closed
     * by the final scroll would go unreported.
     */
    public void onDestroy(){
        // process any visibility streaks recorded so far
        calculateVisibleStreaks();
    }
}
