/*
 * Runs Google Sign-In through Play services and reports the result to a SocialCallback as a
 * GoogleUser. The constructor prepares sign-in options and a client builder. login builds the
 * client on first use, tied to the given activity, and launches the sign-in intent with
 * RC_SIGN_IN. The host must pass its activity results to onActivityResult, which turns the
 * matching one into a GoogleUser or a cancellation.
 */
package com.bridenia.social.google;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.bridenia.social.SocialCallback;
import com.bridenia.social.SocialProvider;

public class GoogleProvider implements SocialProvider {

    private static final String TAG = "GoogleProvider";
    private static final int RC_SIGN_IN = 9001;
    SocialCallback<GoogleUser> socialCallback;
    AppCompatActivity activity;
    GoogleApiClient.Builder googleApiClientBuilder;
    /**
     * Null until the first login; later logins reuse it, so enableAutoManage is applied only once,
     * with the first activity.
     */
    GoogleApiClient googleApiClient;

    /**
     * Requests email, profile and an ID token for appId. The builder uses the application context,
     * while the activity for auto-management is supplied later to login.
     */
    GoogleProvider(Activity activity, String appId) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken(appId)
                .build();

        googleApiClientBuilder = new GoogleApiClient.Builder(activity.getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso);

    }

    public static GoogleProvider create(@NonNull Activity activity, @NonNull String appId) {
        return new GoogleProvider(activity, appId);
    }

    /**
     * socialCallback must be set before a result arrives, because it is called without a null
     * check. build throws IllegalArgumentException if the account gives no email, ID token or id.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            GoogleUser googleUser = new GoogleUser.Builder()
                    .accessToken(acct.getIdToken())
                    .email(acct.getEmail())
                    .userId(acct.getId())
                    .displayName(acct.getDisplayName())
                    .build();

            socialCallback.onSuccess(googleUser);
        } else {
            // Signed out
            socialCallback.onCancelled("Signed Out");
        }
    }

    @Override
    public int getEngagementCount(String url) {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    public void login(@NonNull FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        if(googleApiClient == null) {
            googleApiClient = googleApiClientBuilder
                    .enableAutoManage(activity, onConnectionFailedListener)
                    .build();
        }

        // While a connection is in progress the call does nothing, so repeated calls do not start
        // a second sign-in screen.
        if (!googleApiClient.isConnecting()) {
            googleApiClient.connect();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RC_SIGN_IN is consumed; any other code returns false so the caller can route it
        // elsewhere.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            handleSignInResult(result);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void share(String contentUrl, String callBackUrl) {
        throw new UnsupportedOperationException("not supported");
    }

    public GoogleProvider socialCallback(SocialCallback<GoogleUser> socialCallback) {
        this.socialCallback = socialCallback;
        return this;
    }
}
