/*
 * Tracks which activity is currently resumed by receiving activity lifecycle callbacks, and logs
 * each transition through Timber at debug level. It has to be registered with the Application to
 * receive anything. Foreground status is derived only from whether a resumed activity is recorded.
 */
package com.beltemex.mobile.android.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

public class AppUIState implements Application.ActivityLifecycleCallbacks {
  /**
   * Null until the first resume and again after each pause.
   */
  private Activity mCurrentlyResumedActivity = null;

  public Activity getCurrentlyResumedActivity() {
    return mCurrentlyResumedActivity;
  }

  public boolean isAppInForeground() {
    return mCurrentlyResumedActivity != null;
  }

  @Override public void onActivityCreated(Activity activity, Bundle bundle) {
    Timber.d("Activity created %s", activity.toString());
  }

  @Override public void onActivityStarted(Activity activity) {
    Timber.d("Activity started %s", activity.toString());
  }

  @Override public void onActivityResumed(Activity activity) {
    mCurrentlyResumedActivity = activity;
    Timber.d("Activity resumed %s", activity.toString());
  }

  @Override public void onActivityPaused(Activity activity) {
    // Clears on any pause without checking that the paused activity is the stored one, so between
    // one activity's pause and the next one's resume the app reads as not in the foreground.
    mCurrentlyResumedActivity = null;
    Timber.d("Activity paused %s", activity.toString());
  }

  @Override public void onActivityStopped(Activity activity) {
    Timber.d("Activity stopped %s", activity.toString());
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    Timber.d("Activity save instance state %s", activity.toString());
  }

  @Override public void onActivityDestroyed(Activity activity) {
    Timber.d("Activity destroyed state %s", activity.toString());
  }
}
