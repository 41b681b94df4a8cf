/*
 * Shows a poll site's login page in a WebView and records when sign-in succeeds. onCreate reads
 * the poll base URL from the intent and clears the cache, history and cookies. It then installs a
 * chrome client that drives the title and progress bar and a page client that watches for the
 * redirect path. Finally it loads pollUrl plus /login, with any stored cookies sent as a Cookie
 * header. When the redirect page finishes loading, the session cookies are saved to default
 * preferences, a poll_login flag is set, POLLTYPE_SUCCESS_LOGIN is broadcast locally and the
 * screen closes.
 */
package com.beltemex.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.Constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class PollLoginActivity extends AppCompatActivity {
    /** Where the poll host sends the web view once the user is signed in. */
    public static final String LOGIN_REDIRECT_PATH = "/me#_=_";
    WebView webView;
    /**
     * Static, so it is shared across instances; it is reassigned on each onCreate.
     */
    public static String pollUrl;
    /**
     * Filled only by updateCookies; while it is empty, the login page loads without extra headers.
     */
    Map<String, String> headers = new HashMap<>();
    SharedPreferences sharedPreferences;

    /**
     * Adds the stored cookies to the request headers and enables cookie handling
     */

    private void updateCookies() {
        // Reads the set that onPageFinished saved, which holds a single cookie string.
        final Set<String> cookies = sharedPreferences.getStringSet("cookie_preferences", new HashSet<String>());
        final Iterator<String> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            String cookie = iterator.next();
            // Joins every stored cookie into one Cookie header separated by "; ". For example, the
            // set {a=1, b=2} gives "a=1; b=2", in the set's iteration order.
            headers.put("Cookie", headers.containsKey("Cookie") ? headers.get("Cookie") + "; " + cookie : cookie);
            Timber.v("OkHttp Adding Header: Cookie");
        }
        CookieSyncManager.createInstance(PollLoginActivity.this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAcceptThirdPartyCookies exists only from API 21 on, and webView must already be
            // assigned when this runs.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Method for clearing cookies
     */
    @SuppressWarnings("deprecation")
    public void clearCookies(Context context) {
        // API 22 and later use removeAllCookies and flush; older releases go through
        // CookieSyncManager so that the removal reaches storage.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1) {
            Timber.d("Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Timber.d("Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before any content is added to the window, so it comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_web_view);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final Activity activity = this;
        // String.valueOf turns a missing extra into the text "null", so pollUrl itself is never
        // null.
        pollUrl = String.valueOf(getIntent().getStringExtra(getResources().getString(R.string.polltype_url_text)));
        assert (getSupportActionBar() != null);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webView);
        webView.clearCache(true);
        webView.clearHistory();
        // Cookies are cleared before updateCookies runs, so the WebView's own cookie jar starts
        // empty and only the saved set reaches the server, as a header.
        clearCookies(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onProgressChanged(WebView view, int progress) {
                activity.setTitle("Loading...");
                // The chrome client reports progress from 0 to 100, while the window progress bar
                // runs from 0 to 10000, hence the factor of 100. At 100 the page title replaces
                // "Loading...".
                activity.setProgress(progress * 100);
                if (progress == 100)
                    activity.setTitle(view.getTitle());
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSaveFormData(false);
        webView.setWebViewClient(new WebViewClient() {

            /*
             * Login is complete once the redirect URL has loaded; the session cookie is then stored.
             */
            @Override
            public void onPageFinished (WebView view, String url) {
                super.onPageFinished(view,url);
                Timber.i("Loaded Url = " + url);
                // Only an exact match of pollUrl plus LOGIN_REDIRECT_PATH counts as a login; any
                // other URL, including one with extra query text, is ignored.
                if (url.equals(pollUrl + LOGIN_REDIRECT_PATH)) {
                    Timber.i("Login Complete");
                    CookieManager cookieManager = CookieManager.getInstance();
                    String cookies = cookieManager.getCookie(url);
                    Timber.i("Login cookies received");
                    Constants.setSharedPreference(PollLoginActivity.this,"poll_login","true");
                    // Stores the cookie string for this URL as a one-element set, replacing any
                    // earlier set; updateCookies reads it on the next launch.
                    sharedPreferences.edit().putStringSet("cookie_preferences", Collections.singleton(cookies)).apply();
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("POLLTYPE_SUCCESS_LOGIN"));
                    finish();
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.i("Loading Url = " + url);
                // Every link is loaded inside this WebView rather than handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        updateCookies();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With stored cookies, the first request carries them as a header; otherwise the login
        // page loads without extra headers.
        if (headers.size() > 0) {
            webView.loadUrl(pollUrl+"/login", headers);
        } else {
            webView.loadUrl(pollUrl+"/login");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // Up closes the screen and consumes the event; all other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            returnValue =  true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
