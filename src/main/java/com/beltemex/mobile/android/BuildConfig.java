package com.beltemex.mobile.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.beltemex.mobile.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "swarajya";
  public static final int VERSION_CODE = 23002;
  public static final String VERSION_NAME = "2.3.0";
  public static final String BUILD_TIME = "2018-02-05T11:57Z";
  public static final String GIT_SHA = "72e5214";
}
