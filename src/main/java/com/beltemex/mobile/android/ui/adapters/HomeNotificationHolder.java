/*
 * Notification row for the home screen. create inflates the row layout and wires the alert text
 * and root views, and bind shows the notification's alert text with its surrounding whitespace
 * removed.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;

import timber.log.Timber;

public class HomeNotificationHolder extends NotificationHolder {

  public HomeNotificationHolder(View view) {
    super(view);
  }

  public static HomeNotificationHolder create(ViewGroup parent) {
    Timber.i("HomeNotificationHolder called---");
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_notification_list_item, parent, false);
    HomeNotificationHolder holder = new HomeNotificationHolder(view);
    holder.alertTV = (TextView) view.findViewById(R.id.sm_alert_tv);
    holder.rootView = view.findViewById(R.id.sm_root_view);

    return holder;
  }

  @Override public void bind(OneSignalNotificationsModel note) {
    // Trimming drops leading and trailing whitespace, so an alert of "  Hi\n" shows as "Hi".
    String alertString = note.getAlert().trim();
    alertTV.setText(alertString);
  }
}
