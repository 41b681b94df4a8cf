// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric, not served by Maven Central): a library that
// Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called by Fabric.with, once per start. */
    protected abstract void onStart(Context context);
}
