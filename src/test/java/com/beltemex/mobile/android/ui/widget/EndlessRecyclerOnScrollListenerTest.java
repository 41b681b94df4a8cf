/*
 * Checks EndlessRecyclerOnScrollListener's paging with a RecyclerView of 50-pixel rows in a
 * 100-by-500 viewport, whose item count comes from the count field. scrollToEnd jumps to the last
 * row and lays the list out so the listener runs. Two scrolls at 20 rows followed by one after
 * growing to 40 must record pages 1 and 2 only, the repeated scroll without growth asking nothing.
 */
package com.beltemex.mobile.android.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The one paging rule: the n-th request for more gets n (pages shown), so it starts at limit * n;
 * a list that did not grow asks no more.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {
    /**
     * Read by both the adapter and scrollToEnd; raising it and calling notifyDataSetChanged grows
     * the list.
     */
    private int count = 20;

    @Test
    public void asksForPageNAfterNPagesAndOnlyOncePerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fifty pixels tall, so ten rows fill the 500-pixel viewport and 20 rows need
                // scrolling.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override public int getItemCount() {
                return count;
            }
        });
        List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        });

        scrollToEnd(list);
        // A second scroll to the end of a list that has not grown must not ask again.
        scrollToEnd(list);
        count = 40;
        // Without the notify the adapter's larger count would not be seen.
        list.getAdapter().notifyDataSetChanged();
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2), pages);
    }

    private void scrollToEnd(RecyclerView list) {
        // scrollToPosition only records the target; the measure and layout that follow perform the
        // jump and report a scroll to listeners.
        list.scrollToPosition(count - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
    }
}
