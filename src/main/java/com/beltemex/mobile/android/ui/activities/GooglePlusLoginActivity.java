package com.beltemex.mobile.android.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.data.user.GooglePlusLoginManager;

import timber.log.Timber;

/**
 * Base activity that drives Google sign-in through the GoogleApiClient held by
 * GooglePlusLoginManager. Subclasses call signInWithGoogle from a button, and the connection
 * callbacks below loop through error resolution until the user is connected or cancels.
 */
public class GooglePlusLoginActivity extends BaseActivity implements
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  /* Request code used to invoke sign in user interactions. */
  private static final int REQUEST_CODE_GOOGLE_PLUS = 4951;
  /**
   * Request code for the GET_ACCOUNTS runtime prompt. onRequestPermissionsResult matches on it, so
   * it must differ from any other permission request this activity makes.
   */
  private static final int PERMISSION_REQUEST_CODE = 145;
  GooglePlusLoginManager plusLoginManager;

  /* Is there a ConnectionResult resolution in progress? */
  private boolean mIntentInProgress;

  /**
   * True only after a user-initiated sign-in. While it is set, onConnectionFailed starts
   * resolution at once instead of only storing the result. It is cleared on connect, or when a
   * resolution screen returns anything but RESULT_OK.
   */
  private boolean mGoogleSignInClicked;
  private ConnectionResult mConnectionResult;

  /**
   * GET_ACCOUNTS must be granted before connecting. Otherwise signInWithGoogle asks for it and
   * returns without connecting.
   */
  private boolean checkPermission() {
    int result = ContextCompat.checkSelfPermission(this,
        Manifest.permission.GET_ACCOUNTS);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  private void requestPermission() {
    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
        Manifest.permission.GET_ACCOUNTS)) {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.GET_ACCOUNTS}, PERMISSION_REQUEST_CODE);
    } else {
      // Request the permission.
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.GET_ACCOUNTS}, PERMISSION_REQUEST_CODE);
    }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    plusLoginManager = new GooglePlusLoginManager(this);
    plusLoginManager.registerGoogleApiCallbacks(this, this);
  }

  /* Should be called from the onClick listeners of respective buttons. */
  protected void signInWithGoogle() {
    // Ignore clicks while a connect is already pending, so repeated taps never start a second
    // attempt.
    if (!plusLoginManager.getGoogleApiClient().isConnecting()) {
      if (checkPermission()) {
        Timber.d("Signing in with google");
        // We only need to process login click here
        mGoogleSignInClicked = true;
        plusLoginManager.getGoogleApiClient().connect();
      } else {
        requestPermission();
      }
    }
  }

  /* Starts the resolution of the stored ConnectionResult, if it has one. */

  private void resolveSignInError() {
    Timber.d("Trying to resolve errors");
    // Precondition: mConnectionResult is set. Its only caller runs right after onConnectionFailed
    // assigns it.
    if (mConnectionResult.hasResolution()) {
      try {
        // Set before launching, so failure callbacks that arrive while the resolution screen is
        // open are ignored and cannot start a second one.
        mIntentInProgress = true;
        mConnectionResult.startResolutionForResult(this, REQUEST_CODE_GOOGLE_PLUS);
      } catch (IntentSender.SendIntentException e) {
        // The intent was canceled before it was sent.  Return to the default
        // state and attempt to connect to get an updated ConnectionResult.
        mIntentInProgress = false;
        plusLoginManager.getGoogleApiClient().connect();
      }
    } else {
      hideProgressDialog();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_GOOGLE_PLUS) {
      // A cancelled or failed resolution ends the retry loop. The reconnect below then only stores
      // the next failure without resolving it again.
      if (resultCode != RESULT_OK) {
        mGoogleSignInClicked = false;
        hideProgressDialog();
      }
      mIntentInProgress = false;
      if (!plusLoginManager.getGoogleApiClient().isConnecting()) {
        plusLoginManager.getGoogleApiClient().connect();
      }
    }
  }

  @Override public void onConnected(Bundle connectionHint) {
    Timber.d("Connected To Google plus client");
    mGoogleSignInClicked = false;
    plusLoginManager.logInToGoogle();
  }

  @Override public void onConnectionSuspended(int cause) {
    plusLoginManager.getGoogleApiClient().connect();
  }

  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    Timber.d("Handling connection failed");
    if (connectionResult.hasResolution()) {
      if (!mIntentInProgress) {
        // Store the ConnectionResult so that we can use it later when the user clicks on `Sign in`.
        mConnectionResult = connectionResult;

        if (mGoogleSignInClicked) {
          // The user has already clicked `Sign in` and we want to attempt to resolve all
          // errors until the user is signed in, or they cancel.
          resolveSignInError();
        }
      }
    } else {
      // Request code 0. This dialog's result is not matched in onActivityResult.
      GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
      hideProgressDialog();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty grantResults means the prompt was interrupted, and it is treated the same as a
        // denial.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Permission is now granted, so this call goes on to connect.
          signInWithGoogle();
        } else {
          hideProgressDialog();
          Snackbar.make(findViewById(R.id.sm_root_view), getString(R.string.sm_error_accounts_permission),
              Snackbar.LENGTH_LONG).show();
        }
        break;
    }
  }


}
