/*
 * Looks up the four views a StoryListFragment shares with its subclasses, assigns them, and nulls
 * them on unbind. Subclass bindings call this constructor first and this unbind last, so these
 * fields are filled before the subclass's own and cleared after them. Each lookup is required and
 * fails with an exception naming the field.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;

public class StoryListFragment_ViewBinding implements Unbinder {
  private StoryListFragment target;

  @UiThread
  public StoryListFragment_ViewBinding(StoryListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.smProgress = Utils.findRequiredViewAsType(source, R.id.sm_progress, "field 'smProgress'", RelativeLayout.class);
    target.smRefreshContainer = Utils.findRequiredViewAsType(source, R.id.sm_refresh_container, "field 'smRefreshContainer'", SwipeRefreshLayout.class);
    target.smNoResFound = Utils.findRequiredViewAsType(source, R.id.sm_no_res_found, "field 'smNoResFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Overrides in subclass bindings must end with super.unbind(), so these four fields are
    // released too.
    StoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this part as spent, so any further call throws on the check above.
    this.target = null;

    target.recyclerView = null;
    target.smProgress = null;
    target.smRefreshContainer = null;
    target.smNoResFound = null;
  }
}
