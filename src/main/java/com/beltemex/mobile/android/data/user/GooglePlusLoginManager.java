/*
 * Drives Google sign-in on top of a GooglePlusUser that it owns. Callers register connection
 * callbacks, then logInToGoogle fetches an OAuth token for the api client's account on a
 * background thread. Back on the main thread, the token is stored on the GooglePlusUser. When the
 * Bridenia core reports CONNECTED, a GoogleUser built from the account name and the current
 * profile is registered with the core. When there is no token or no profile, a BaseActivity
 * context only has its progress dialog hidden.
 */
package com.beltemex.mobile.android.data.user;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.bridenia.core.Bridenia;
import com.bridenia.social.google.GoogleUser;
import com.beltemex.mobile.android.ui.activities.BaseActivity;

import java.io.IOException;

import timber.log.Timber;

public class GooglePlusLoginManager {
    private final Context mContext;
    private final GooglePlusUser mGooglePlusUser;

    public static final String TAG = GooglePlusLoginManager.class.getSimpleName();
    public static final String GOOGLE = TAG + ".google";

    public GooglePlusLoginManager(Context context) {
        mContext = context;
        mGooglePlusUser = new GooglePlusUser(mContext);
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGooglePlusUser.getApiClient();
    }

    public void logInToGoogle() {
        // Creates a fresh AsyncTask on each call, since an AsyncTask instance can run only once.
        new GoogleAuthToken().execute();
    }

    public void logOutOfGoogle() {
        mGooglePlusUser.logout();
    }

    public void registerGoogleApiCallbacks(GoogleApiClient.ConnectionCallbacks googleApiCallbacks,
                                           GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        mGooglePlusUser.registerCallbacks(googleApiCallbacks, onConnectionFailedListener);
    }

    public void unregisterGoogleApiCallbacks() {
        mGooglePlusUser.unregisterCallbacks();
    }

    /**
     * Not static, so it reads the manager's context and GooglePlusUser and keeps the manager
     * reachable until the task finishes.
     */
    class GoogleAuthToken extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String oauthToken = null;

            try {
                // With no context, no token is asked for and null is returned, so the sign-in ends
                // the same way it does on failure.
                if (mContext != null) {
                    // The scope string is oauth2: followed by space-separated scope URLs; the
                    // account is the one the api client is signed in with.
                    oauthToken = GoogleAuthUtil.getToken(mContext, Plus.AccountApi.getAccountName(mGooglePlusUser.getApiClient()),
                            "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/plus.profile.emails.read");
                }
            } catch (IllegalStateException | IOException | GoogleAuthException e) {
                // Any failure is logged and null is returned: onPostExecute then ends the wait.
                Timber.e("Some error occurred while getting the google auth token. Error: " + e);
            }

            return oauthToken;
        }

        @Override
        protected void onPostExecute(String oauthToken) {
            // A null or empty token leaves all state unchanged but the sign-in's progress dialog.
            if (TextUtils.isEmpty(oauthToken)) {
                if (mContext instanceof BaseActivity) ((BaseActivity) mContext).hideProgressDialog();
            } else {
                mGooglePlusUser.setAuthToken(oauthToken);

                // When the core is not connected, the token is only stored: no user is registered
                // and the progress dialog is left as it is.
                if (Bridenia.status() == Bridenia.CONNECTED) {
                    // Without the account's profile there is no user id to sign in with: the
                    // sign-in ends as it does without a token.
                    if (Plus.PeopleApi.getCurrentPerson(mGooglePlusUser.getApiClient()) == null) {
                        if (mContext instanceof BaseActivity) ((BaseActivity) mContext).hideProgressDialog();
                        return;
                    }
                    // The email field is filled with the account name taken from the api client.
                    final GoogleUser user = new GoogleUser.Builder()
                            .accessToken(oauthToken)
                            .email(Plus.AccountApi.getAccountName(mGooglePlusUser.getApiClient()))
                            .userId(Plus.PeopleApi.getCurrentPerson(mGooglePlusUser.getApiClient()).getId())
                            .displayName(Plus.PeopleApi.getCurrentPerson(mGooglePlusUser.getApiClient()).getDisplayName())
                            .build();
                    Timber.d("user is " + user.toString());
                    // The progress dialog is not hidden on this path.
                    Bridenia.registerSocialUser(user);
                }
            }
        }
    }
}
