/*
 * Connects StoryListFragment's four view fields to the views with matching ids in an inflated
 * layout, and detaches them again. bind must run after the layout exists, and unbind should run
 * when the view is destroyed so the fragment holds no dead views.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltemex.mobile.android.R;

public class StoryListFragment$$ViewBinder<T extends StoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and the quoted text names the field in that
    // error; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sm_progress, "field 'smProgress'");
    target.smProgress = finder.castView(view, R.id.sm_progress, "field 'smProgress'");
    view = finder.findRequiredView(source, R.id.sm_refresh_container, "field 'smRefreshContainer'");
    target.smRefreshContainer = finder.castView(view, R.id.sm_refresh_container, "field 'smRefreshContainer'");
    view = finder.findRequiredView(source, R.id.sm_no_res_found, "field 'smNoResFound'");
    target.smNoResFound = finder.castView(view, R.id.sm_no_res_found, "field 'smNoResFound'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.smProgress = null;
    target.smRefreshContainer = null;
    target.smNoResFound = null;
  }
}
