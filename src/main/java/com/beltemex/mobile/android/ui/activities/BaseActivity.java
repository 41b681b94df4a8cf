/*
 * Gives every subclass the progress dialog, confirmation dialog, keyboard and notification
 * helpers. Its lifecycle overrides tie SwarajyaApp's visibility calls and the push receiver to the
 * resumed state. onResume registers and onPause unregisters the same field, so a subclass should
 * set broadcastReceiver before it resumes and leave it unchanged while resumed.
 */
package com.beltemex.mobile.android.ui.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;
import com.beltemex.mobile.android.ui.ConformationDialogInterface;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.DataBaseHelper;

import timber.log.Timber;

/**
 * Base of the app's activities: progress and confirmation dialogs, the keyboard, and the in-app
 * relay of pushes. While an activity is resumed it tells SwarajyaApp it is visible, and its
 * broadcastReceiver (if a subclass set one) gets the pushes SMNotificationManager relays.
 */
public class BaseActivity extends AppCompatActivity {
  String screenName;
  String emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";
  /**
   * Left null, the activity never registers for Constants.GCM_RECEIVED_ACTION and gets no relayed
   * pushes.
   */
  protected BroadcastReceiver broadcastReceiver;
  /**
   * Created on first use and kept for the activity's life.
   */
  private ProgressDialog progressDialog;

  @Override protected void onResume() {
    super.onResume();
    SwarajyaApp.activityResumed();
    if (broadcastReceiver != null) {
      // Registered only while resumed, so pushes arriving in the background are not delivered to
      // this receiver.
      LocalBroadcastManager.getInstance(this)
          .registerReceiver(broadcastReceiver, new IntentFilter(Constants.GCM_RECEIVED_ACTION));
    }
  }

  @Override protected void onPause() {
    if (broadcastReceiver != null) {
      // Unregistering before super.onPause mirrors onResume, which registers after super.onResume.
      LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }
    SwarajyaApp.activityPaused();
    super.onPause();
  }

  public void showProgressDialog() {
    // Reusing one dialog means repeated calls show the same dialog instead of stacking new ones;
    // it is not cancelable, so only hideProgressDialog closes it.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setCancelable(false);
    }
    progressDialog.show();
  }

  public void hideProgressDialog() {
    // Guards both a dialog never created and one already dismissed.
    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
  }

  public void hideKeyboard() {
    // The focused view supplies the window token; with nothing focused the call is skipped.
    View view = getCurrentFocus();
    if (view != null) {
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Only writes a debug log line; nothing is sent elsewhere.
   */
  public void clickEventAnalytics(String categoryId, String actionId, String labelId, long value) {
    Timber.d("Click %s %s %s %d", categoryId, actionId, labelId, value);
  }

  public void showAlertDialog(String title, String message, String positiveText,
      String negativeText, final ConformationDialogInterface listener) {
    // Both buttons call the listener, so a null listener throws on the first tap; the builder's
    // buttons dismiss the dialog after either click.
    new AlertDialog.Builder(this).setTitle(title).setMessage(message)
        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            listener.positiveBtnClick();
          }
        })
        .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            listener.negativeBtnClick();
          }
        })
        .show();
  }

  /**
   * Drops a handled push from the stored notifications.
   */
  public void deleteNotification(OneSignalNotificationsModel model) {
    // Deletes the stored row whose NOTIFICATION_ID column matches the model's id.
    DataBaseHelper.getInstance(this)
        .deleteReadNotification(DataBaseHelper.NOTIFICATION_ID, model.getNotificationId());
  }
}
