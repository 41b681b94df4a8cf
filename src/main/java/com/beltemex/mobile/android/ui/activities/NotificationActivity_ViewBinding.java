/*
 * Binds NotificationActivity's list, progress layout, no-result text and general switch, and sends
 * taps on the clear-all control to clearAllNotifications. The constructor finds each view under a
 * root and throws on any absent id. unbind can be called once; it clears these fields and removes
 * the clear-all listener.
 */
package com.beltemex.mobile.android.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltemex.mobile.android.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Clear-all view, kept only so unbind can detach its listener.
   */
  private View view2131296469;

  /**
   * Uses the decor view as the root, so the content view must be set before this runs.
   */
  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.smProgress = Utils.findRequiredViewAsType(source, R.id.sm_progress, "field 'smProgress'", RelativeLayout.class);
    target.smNoResFound = Utils.findRequiredViewAsType(source, R.id.sm_no_res_found, "field 'smNoResFound'", TextView.class);
    // Only the switch view is bound here; this class attaches no checked-change listener to it.
    target.generalNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.activity_notifications_general_switch, "field 'generalNotificationSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.notifications_clear_all, "method 'clearAllNotifications'");
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAllNotifications();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smProgress = null;
    target.smNoResFound = null;
    target.generalNotificationSwitch = null;

    // Detaching the listener drops the view's reference to the activity captured by the anonymous
    // class.
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
  }
}
