/*
 * Base class for the app's fragments. It holds the screen name that subclasses set and the event
 * subject the host passes in through setEventSubject. clickEventAnalytics only writes its four
 * arguments to the debug log. onResume logs when no screen name has been set.
 */
package com.beltemex.mobile.android.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import rx.subjects.PublishSubject;
import timber.log.Timber;

public class BaseFragment extends Fragment {
  String screenName;
  /** The host's subject for the fragment's events (HomeActivity hands in one for all of them). */
  protected PublishSubject<Pair<String, Object>> fragmentEventSubject;

  public BaseFragment() {
  }

  /**
   * Sends nothing anywhere; it only logs the values.
   */
  public void clickEventAnalytics(final String categoryId, final String actionId,
      final String labelId, final long value) {
    Timber.d("Test categoryId %s", categoryId);
    Timber.d("Test actionId %s", actionId);
    Timber.d("Test labelId %s", labelId);
    Timber.d("Test value %d", value);
  }

  public void setEventSubject(PublishSubject<Pair<String, Object>> eventSubject) {
    this.fragmentEventSubject = eventSubject;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onResume() {
    super.onResume();

    // TextUtils.isEmpty is true for null as well as for "", so a subclass that never sets
    // screenName is logged here.
    if (TextUtils.isEmpty(screenName)) {
      Timber.d("Screen name is empty");
    }
  }
}
