package com.beltemex.mobile.android;

public final class Manifest {
  /**
   * The permission name is the application package followed by .permission.C2D_MESSAGE.
   */
  public static final class permission {
    /**
   * Allows an application to receive push notifications from cloud-to-device messaging (C2DM).
   */
    public static final String C2D_MESSAGE = "com.beltemex.mobile.android.permission.C2D_MESSAGE";
  }
}
