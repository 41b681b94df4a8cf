package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

/**
 * The answer FacebookActivity's login screen gives a sign-in request (its result Intent), which the
 * Facebook service can't give here: the request granted with the given token.
 */
public final class FacebookLoginAnswer {
    private FacebookLoginAnswer() {
    }

    public static Intent granted(Intent loginRequest, String token, String userId) {
        LoginClient.Request request = loginRequest.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), userId,
                request.getPermissions(), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }
}
