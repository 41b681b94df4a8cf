// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by Maven Central): no crash
// reporting service can be reached here, so what the real kit would add to its crash report goes to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
