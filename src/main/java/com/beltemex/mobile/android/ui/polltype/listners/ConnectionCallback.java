package com.beltemex.mobile.android.ui.polltype.listners;

/**
 * callback used to initiate the calls after connecting to ably
 */

public interface ConnectionCallback {
  /**
   * Null means connected and channel attached. Otherwise e gives the reason.
   */
  void onConnectionCallback(Exception e);
}
