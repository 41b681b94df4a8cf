/*
 * Process-wide singleton created lazily on first getInstance; the private constructor stops other
 * instances being made.
 */
package com.beltemex.mobile.android;

import android.app.Application;

public class SwarajyaAppDelegate {

    public static final String TAG = SwarajyaAppDelegate.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads; the second null check inside the lock stops two threads each creating one.
     */
    private static volatile SwarajyaAppDelegate sInstance = null;

    private SwarajyaAppDelegate() {}

    /**
    * Singleton creation
    * @return the same instance every call
    * */
    public static SwarajyaAppDelegate getInstance() {
        if (sInstance == null) {
            synchronized (SwarajyaAppDelegate.class) {
                if (sInstance == null) {
                    sInstance = new SwarajyaAppDelegate();
                }
            }
        }
        return sInstance;
    }

    public void init(final Application application) {
    }
}
