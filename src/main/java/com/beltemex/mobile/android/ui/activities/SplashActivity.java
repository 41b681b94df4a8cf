/*
 * On each resume the screen checks connectivity, fetches remote config and compares a remote
 * minimum version code with the installed one. A higher remote value shows a non-cancelable update
 * dialog; otherwise a BrideniaConfig is built and Bridenia is initialised. The shared statusEvent
 * listener reacts to connection status: CONNECTED schedules openHome on the handler after 2000 ms,
 * and DISCONNECTED offers a retry that runs initialisation again. openHome refreshes the saved
 * profile when an auth token exists. It then starts HomeActivity in a cleared task, carrying a
 * section or a story as JSON when the launch intent was an ACTION_VIEW link. onPause cancels the
 * pending open, and the next onResume repeats the whole sequence.
 */
package com.beltemex.mobile.android.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.GsonBuilder;
import com.bridenia.commons.NetworkUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.BrideniaConfig;
import com.bridenia.core.data.Callback;
import com.bridenia.core.data.NavMenu;
import com.bridenia.core.logger.LoggingBehavior;
import com.bridenia.core.login.SubscriptionResponse;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.SwarajyaApp;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.ReleaseGoogleAdsDelegate;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.beltemex.mobile.android.util.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Splash screen that checks a remote minimum version code, then initialises Bridenia and routes to
 * HomeActivity, passing a section or story along when opened from a link.
 */
public class SplashActivity extends BaseActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set on every completed fetch; true only when the remote minimum version is strictly above
     * the installed version code.
     */
    private boolean isForceUpdate = false;

    // Bound by SplashActivity$$ViewBinder
    ImageView splashImage;

    RelativeLayout smRootView;

    /**
     * Stays null until a fetch shows no update is needed, and startInitIfInternetAvailable skips
     * Bridenia.init while it is null.
     */
    BrideniaConfig config;

    /**
     * Written by isValidSection on a match and read right after by traverseToHomeActivity to build
     * the section extra.
     */
    String clickedSection;




    List<Section> sectionsList;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Remote minimum version code, read as a long and narrowed to int.
     */
    private int forceUpdate;

    private Unbinder unbinder;

    /**
     * Created with the activity, so openHome runs on the main thread's looper.
     */
    private final Handler handler = new Handler();

    /**
     * Posted by the CONNECTED status and removed on pause and on re-init, so at most one open is
     * pending at a time.
     */
    private final Runnable openHome = new Runnable() {
        @Override
        public void run() {
            traverseToHomeActivity();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // The Unbinder is kept so onDestroy can null the bound views.
        unbinder = ButterKnife.bind(this);



        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Enable developer mode.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Set default Remote Config parameter values.
        HashMap<String, Object> defaultMap = new HashMap<>();

        // A default of 0 is below any positive version code, so without fetched values the update
        // dialog does not show.
        defaultMap.put(getResources().getString(R.string.remote_config_force_update_string),0);


        // Defaults are set before any fetch so the key has a value even when the fetch fails.
        mFirebaseRemoteConfig.setDefaults(defaultMap);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unsubscribing stops statusEvent from showing snackbars or posting openHome for this
        // finished activity.
        Bridenia.unsubscribeEvent(statusEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from the store page or after a pause
        // cancelled the pending open, so the check and init sequence repeats.
        checkLatestVersionIfInternetAvailable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Home opens only from a splash that is still in front.
        handler.removeCallbacks(openHome);
    }

    /**
     * Checks connectivity once; nothing listens for network changes, so only the snackbar's Retry
     * tries again.
     */
    private void checkLatestVersionIfInternetAvailable() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            CheckLatestVersion();
        } else {
            // Retry runs the version check again, which builds the config and then initialises.
            final Snackbar connectionSB = Snackbar.make(smRootView, getString(R.string.sm_no_internet), Snackbar.LENGTH_INDEFINITE);
            connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectionSB.dismiss();
                    checkLatestVersionIfInternetAvailable();
                }
            });
            connectionSB.show();
        }
    }


    /**
     * A cache expiration of 0 lets every call ask the server for fresh values. For example, with
     * installed code 12, a remote value of 15 gives 15 > 12 and the dialog shows. A remote value
     * of 12 is not greater, so the config is built and init starts.
     */
    private void CheckLatestVersion() {

        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final int verCode = info.versionCode;
        Log.d("ForceUpdate", "versioncode == " + verCode);

        long cacheExpiration = 0; //set up cache expiration time as 0
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // A failed fetch goes on with the values already held (the defaults
                        // until a fetch was activated).
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        // getLong returns the activated value, or the default 0 when nothing was
                        // fetched.
                        forceUpdate = (int) mFirebaseRemoteConfig.getLong(getResources().getString(R.string.remote_config_force_update_string));

                        if (forceUpdate > verCode) {
                            isForceUpdate = true;
                            Log.d("ForceUpdate", "forceUpdateVersion == " + forceUpdate +" verCode == "+verCode);
                        } else {
                            isForceUpdate = false;

                        }

                        if (isForceUpdate) {
                            showUpdateDialog();
                            Log.d("ForceUpdate", "isForceUpdate == " + true);
                        } else {

                            // config is built only on this path, and
                            // startInitIfInternetAvailable calls Bridenia.init only when
                            // config is set.
                            config = BrideniaConfig.builder(getApplicationContext())
                                    .baseUrl(getApplicationContext().getString(R.string.qs_base_url))
                                    .googleAdsDelegate(new ReleaseGoogleAdsDelegate(getApplication()))
                                    .build();
                            startInitIfInternetAvailable();
                            screenName = getResources().getString(R.string.splash_activity);

                        }
                    }
                });
    }

    /**
     * The request runs without blocking routing. Success stores the profile through
     * SwarajyaLoginStateManager, and failure only shows a short snackbar on a socket timeout.
     */
    private void getProfileDetail(String authToken) {

        Bridenia.loginCalls().subscriptionRequest().authToken(authToken).execute(new Callback<SubscriptionResponse>() {
            @Override
            public void onFailure(Throwable cause) {
                Timber.d("onFailure");
                // After Home has opened, this splash is gone and unbind has cleared smRootView.
                if (cause instanceof SocketTimeoutException && smRootView != null) {
                    showNoInternetConnectionSnackbar();
                }
            }

            @Override
            public void onSuccess(SubscriptionResponse subscriptionResponse) {
                Timber.d("onSuccess");
                SwarajyaLoginStateManager.saveUserProfile(getApplicationContext(), subscriptionResponse);
            }
        });
    }

    /**
     * DISCONNECTED shows an indefinite snackbar whose Retry calls startInitIfInternetAvailable,
     * and CONNECTING only logs. CONNECTED sets up the app component, schedules Home and stores the
     * CDN host.
     */
    Bridenia.StatusEvent statusEvent = new Bridenia.StatusEvent() {
        @Override
        public void onStatusChanged(int status) {
            switch (status) {
                case Bridenia.DISCONNECTED:
                    Timber.d(TAG, "disconnected...");
                    final Snackbar connectionSB = Snackbar.make(smRootView, getString(R.string.sm_something_went_wrong), Snackbar.LENGTH_INDEFINITE);
                    connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connectionSB.dismiss();
                            startInitIfInternetAvailable();
                        }
                    });
                    connectionSB.show();
                    break;
                case Bridenia.CONNECTING:
                    Timber.d(TAG, "connecting...");
                    break;
                case Bridenia.CONNECTED:
                    Timber.d(TAG, "connected...");

                    SwarajyaApp swarajyaApp = (SwarajyaApp) getApplicationContext();
                    // Hands the publisher config that init loaded to the app component before Home
                    // opens.
                    swarajyaApp.getSwarajyaAppComponent(Bridenia.publisherConfig());

                    // Home is opened 2000 ms after connecting, which keeps the splash visible for
                    // that long. A later CONNECTED (another resume, a re-init) replaces the pending
                    // open, so Home opens once.
                    handler.removeCallbacks(openHome);
                    handler.postDelayed(openHome, 2000);


                    String cdnHost = Bridenia.publisherConfig().cdnHost();
                    // Only a non-empty cdnHost is saved, so a value stored earlier stays when the
                    // new config has none.
                    if (!TextUtils.isEmpty(cdnHost)){
                        Constants.setSharedPreference(SplashActivity.this, Constants.CDN_HOST,cdnHost);
                    }
                    break;

            }
        }

        @Override
        public void onFailed(Throwable cause) {

        }
    };


    /**
     * statusEvent is subscribed before init so it hears the status from this init. When config is
     * still null, the listener is subscribed but no init runs.
     */
    private void startInitIfInternetAvailable() {
        Timber.i("Network connected = " + NetworkUtils.isConnected(getApplicationContext()));
        if (NetworkUtils.isConnected(getApplicationContext())) {
            Bridenia.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
            Bridenia.subscribeEvent(statusEvent);
            if (config != null) {
                Bridenia.init(config);
                // A CONNECTED heard on subscribing was an earlier SDK's: Home waits for this one.
                handler.removeCallbacks(openHome);
            }
        } else {
            final Snackbar connectionSB = Snackbar.make(smRootView, getString(R.string.sm_no_internet), Snackbar.LENGTH_INDEFINITE);
            connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectionSB.dismiss();
                    startInitIfInternetAvailable();
                }
            });
            connectionSB.show();
        }
    }

    /**
     * ACTION_VIEW is the action for an opened link; any other launch leaves the path null and goes
     * to the plain home.
     */
    private static boolean isIntentFromBrowser(Intent intent) {
        return Intent.ACTION_VIEW.equals(intent.getAction());
    }

    private void traverseToHomeActivity() {


        String authToken = SwarajyaLoginStateManager.getAuthToken(getApplicationContext());

        if (!TextUtils.isEmpty(authToken)) {
            getProfileDetail(authToken);
        }

        Intent stackBuilderIntent;

        Intent intent = getIntent();
        String path = isIntentFromBrowser(intent) ? intent.getData().getPath() : null;
        // Drops the leading slash, e.g. "/section/politics" becomes "section/politics". A link to
        // the site itself has an empty slug and opens the plain home, like a launch.
        String slugUrl = TextUtils.isEmpty(path) ? "" : path.substring(1);

        // Routing order is a section match first, then a story-link check, else plain home. Every
        // branch starts Home in a new, cleared task and finishes the splash.
        if (!TextUtils.isEmpty(slugUrl)) {
                if (isValidSection(slugUrl)) {
                    stackBuilderIntent = new Intent(this, HomeActivity.class);
                    stackBuilderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The Section is built from the matched sectionName and serialised with Gson
                    // under EXTRA_SECTION_JSON.
                    stackBuilderIntent.putExtra(HomeActivity.EXTRA_SECTION_JSON, new GsonBuilder().create().toJson(new Section(clickedSection)));
                    startActivity(stackBuilderIntent);
                    finish();
                } else {
                    checkForValidSlug(slugUrl,this);
                }
        } else {
            stackBuilderIntent = new Intent(this, HomeActivity.class);
            stackBuilderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(stackBuilderIntent);
            finish();
        }
    }

    /**
     * Prefixes the slug with qs_base_url and asks Utils.isUrlStoryLink about the full URL. A story
     * link adds Story.getSlugStory's result as JSON under EXTRA_STORY_JSON; any other slug opens
     * Home with no extra.
     */
    public boolean checkForValidSlug(String slugUrl,Activity activity) {

        boolean isValidSlugUrl = false;

        Intent stackBuilderIntent = new Intent(activity, HomeActivity.class);
        stackBuilderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        String baseUrl = getString(R.string.qs_base_url);

        if (!Utils.isUrlStoryLink(baseUrl + slugUrl)) {
            startActivity(stackBuilderIntent);
            finish();
        } else {
            stackBuilderIntent.putExtra(HomeActivity.EXTRA_STORY_JSON, new GsonBuilder().create().toJson(Story.getSlugStory(slugUrl)));
            startActivity(stackBuilderIntent);
            finish();
        }

        return isValidSlugUrl;
    }

    /**
     * Compares the slug, ignoring case, with "section/" plus each navigation menu sectionName from
     * the publisher config, stopping at the first match. For example, "Section/Politics" matches
     * an entry named "politics" and sets clickedSection to "politics". The publisher config comes
     * from init, and routing runs only after CONNECTED.
     */
    public boolean isValidSection(String sectionUrl) {
        boolean isValidSection = false;
        List<NavMenu> navMenuList = Bridenia.publisherConfig().layout().navigationMenu();
        for (NavMenu navMenu : navMenuList) {
            if (StringUtils.equalsIgnoreCase(sectionUrl, "section" + "/" + navMenu.sectionName())) {
                isValidSection = true;
                clickedSection = navMenu.sectionName();
                break;
            }
        }
        return isValidSection;
    }

    /**
     * The Retry action here only dismisses the snackbar; it does not send the request again.
     */
    private void showNoInternetConnectionSnackbar() {
        final Snackbar connectionSB = Snackbar.make(smRootView, getString(R.string.sm_no_internet), Snackbar.LENGTH_SHORT);
        connectionSB.setAction(getString(R.string.sm_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionSB.dismiss();
            }
        });
        connectionSB.show();
    }



    /**
     * Update opens the store's details page for this package name. Later dismisses the dialog and
     * finishes the splash, so Home is never reached on that path. After returning from the store,
     * onResume runs the version check again.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //set title
        builder.setTitle(getResources().getString(R.string.update) + " " + getResources().getString(R.string.app_name));
        // set message
        builder.setMessage(getResources().getString(R.string.version_mismatch_message));
        builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                /*launch google play to update the app*/
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               /*dismiss the dialog*/
                dialogInterface.dismiss();
                finish();
            }
        });
        // Back presses and outside touches cannot close the dialog, so one of the two buttons must
        // be chosen.
        builder.setCancelable(false);
        builder.show();
    }
}
