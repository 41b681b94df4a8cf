// Stand-in for Google Play services sign-in (not served by Maven Central in the form the app calls). As on a
// device, the app starts the sign-in screen with getSignInIntent for a result and reads the account from
// the result data. No such screen runs here, so the request already carries the screen's answer, the
// device's account (see DeviceAccount) with a fresh ID token: the host hands it back as the result data.
// Result data without an account (none, or the user backed out) is a failed sign-in.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.DeviceAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.UUID;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static class SignInApi {
        private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        private static final String EXTRA_ID = "id";
        private static final String EXTRA_EMAIL = "email";
        private static final String EXTRA_DISPLAY_NAME = "displayName";
        private static final String EXTRA_ID_TOKEN = "idToken";

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN)
                    .putExtra(EXTRA_ID, DeviceAccount.id())
                    .putExtra(EXTRA_EMAIL, DeviceAccount.email())
                    .putExtra(EXTRA_DISPLAY_NAME, DeviceAccount.displayName())
                    .putExtra(EXTRA_ID_TOKEN, UUID.randomUUID().toString());
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !data.hasExtra(EXTRA_ID)) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                    data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
                    data.getStringExtra(EXTRA_ID_TOKEN)));
        }
    }
}
