/*
 * Sets up logging, the Facebook SDK, deferred app links and OneSignal push when the process
 * starts, and builds the dependency component lazily. Static fields hold a visibility flag and the
 * application context, which the static getters expose once onCreate has run.
 * getSwarajyaAppComponent builds the component on its first call with the config given then; later
 * calls return that same component.
 */
package com.beltemex.mobile.android;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;
import com.bridenia.core.data.PublisherConfig;
import com.beltemex.mobile.android.logger.CrashlyticsLogTree;
import com.beltemex.mobile.android.ui.UiModule;
import com.beltemex.mobile.android.util.NotificationHandler;

import timber.log.Timber;

public class SwarajyaApp extends Application {
    /**
     * Holds only the result of the most recent activityResumed or activityPaused call; it is false
     * until activityResumed is first called.
     */
    private static boolean activityVisible;
    SwarajyaAppComponent swarajyaAppComponent = null;
    private Tracker mTracker;
    private SwarajyaAppDelegate mAppDelegate;
    /**
     * Null until onCreate assigns it, so getContext returns null before then.
     */
    private static Context context;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public SwarajyaApp() {
        mAppDelegate = SwarajyaAppDelegate.getInstance();
    }

    public SwarajyaAppComponent getSwarajyaAppComponent(PublisherConfig publisherConfig) {
        // The publisherConfig argument is used only on this first call; later calls ignore it and
        // return the cached component.
        if (swarajyaAppComponent == null) {
            swarajyaAppComponent = DaggerSwarajyaAppComponent
                    .builder()
                    .swarajyaModule(new SwarajyaModule(this, publisherConfig))
                    .build();
            swarajyaAppComponent.plus(new UiModule());
        }
        return swarajyaAppComponent;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Warnings and errors go to the crash reporter's log.
        Timber.plant(new CrashlyticsLogTree());

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppLinkData.fetchDeferredAppLinkData(getApplicationContext(), getResources()
                        .getString(R.string.qs_facebook_id),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // The callback can receive null when no deferred link exists, so both
                        // cases are logged rather than dereferencing a null argument.
                        if (appLinkData != null)
                            Log.i("DEBUG_FACEBOOK_SDK", appLinkData.getArgumentBundle().toString());
                        else
                            Log.i("DEBUG_FACEBOOK_SDK", "AppLinkData is Null");
                    }
                });
        context = getApplicationContext();

        // OneSignal is initialised before the tag is sent. Each push it receives goes to the handler.
        OneSignal.startInit(this).setNotificationReceivedHandler(new NotificationHandler(this)).init();
        // The tag key is read from resources and its value is the string "true".
        OneSignal.sendTag(getResources().getString(R.string.one_signal_breaking_news_tag), "true");
    }

    public static Context getContext() {
        return context;
    }
}
