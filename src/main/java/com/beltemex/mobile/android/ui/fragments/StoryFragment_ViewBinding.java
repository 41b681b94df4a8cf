/*
 * Looks up a StoryFragment's recycler and progress overlay under the given root view, assigns
 * them, and nulls both on unbind. Both lookups are required, so a layout missing either id fails
 * construction with an exception naming the field.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  @UiThread
  public StoryFragment_ViewBinding(StoryFragment target, View source) {
    this.target = target;

    target.smRecyclerStory = Utils.findRequiredViewAsType(source, R.id.sm_recycler_story, "field 'smRecyclerStory'", RecyclerView.class);
    // The view must be a RelativeLayout, not just any view, for the typed lookup to pass.
    target.smProgress = Utils.findRequiredViewAsType(source, R.id.sm_progress, "field 'smProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smRecyclerStory = null;
    target.smProgress = null;
  }
}
