package com.beltemex.mobile.android.util;

import android.app.Application;
import android.provider.Settings;

import com.bridenia.core.analytics.GoogleAdsDelegate;

/**
 * Device id for the SDK's installation details. The advertising id service is not part of this
 * build, so the device's Android id stands in for it.
 */
public class ReleaseGoogleAdsDelegate implements GoogleAdsDelegate {
  private final Application app;

  public ReleaseGoogleAdsDelegate(Application app) {
    this.app = app;
  }

  @Override public String getId() {
    return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
  }
}
