// Stand-in for Fabric (io.fabric.sdk.android:fabric, not served by Maven Central): starts the kits it is
// given and logs it, where the real one would also report to its service.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "Starting " + kit.getClass().getName());
            kit.onStart(context.getApplicationContext());
        }
    }
}
