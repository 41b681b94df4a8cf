/*
 * Wires NotificationActivity's views from a layout source. bind looks up each required id through
 * the finder and casts the view into the target's field, then attaches a debounced click handler
 * that calls clearAllNotifications. unbind nulls the same four fields so the activity no longer
 * holds view references.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltemex.mobile.android.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sm_progress, "field 'smProgress'");
    target.smProgress = finder.castView(view, R.id.sm_progress, "field 'smProgress'");
    view = finder.findRequiredView(source, R.id.sm_no_res_found, "field 'smNoResFound'");
    target.smNoResFound = finder.castView(view, R.id.sm_no_res_found, "field 'smNoResFound'");
    view = finder.findRequiredView(source, R.id.activity_notifications_general_switch, "field 'generalNotificationSwitch'");
    target.generalNotificationSwitch = finder.castView(view, R.id.activity_notifications_general_switch, "field 'generalNotificationSwitch'");
    view = finder.findRequiredView(source, R.id.notifications_clear_all, "method 'clearAllNotifications'");
    // DebouncingOnClickListener drops rapid repeat clicks, so several quick taps clear the list
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.clearAllNotifications();
      }
    });
  }

  /**
   * The click listener set in bind is not removed here; only the four field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.smProgress = null;
    target.smNoResFound = null;
    target.generalNotificationSwitch = null;
  }
}
